-- DB2 DDL of the tables the library's DAOs use. Booleans are SMALLINT (1 true, 0 false).
CREATE SCHEMA lic;
CREATE SCHEMA adm;

-- id blocks per table (OidManager)
CREATE TABLE lic.oid (
    table_name  VARCHAR(128) NOT NULL PRIMARY KEY,
    last_id     BIGINT       NOT NULL,
    block_size  INTEGER      NOT NULL
);

-- external ids of entities (UuidManager)
CREATE TABLE lic.entity_ext_ids (
    ext_id      VARCHAR(64)  NOT NULL,
    entity_id   BIGINT       NOT NULL,
    entity_type SMALLINT     NOT NULL
);

-- property trees (PropertiesManager)
CREATE TABLE lic.property (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(254) NOT NULL,
    intvalue    BIGINT,
    strvalue    VARCHAR(254),
    entity_id   BIGINT       NOT NULL,
    entity_type SMALLINT     NOT NULL,
    parent_id   BIGINT,
    start_date  TIMESTAMP    NOT NULL,
    end_date    TIMESTAMP    NOT NULL
);

-- system configuration keys (SystemConfigurationManager); type 0 number, 1 text, 2 one of enum
CREATE TABLE lic.control_values (
    control_key        VARCHAR(128) NOT NULL PRIMARY KEY,
    control_value      VARCHAR(254),
    control_value_type SMALLINT     NOT NULL,
    control_value_min  INTEGER,
    control_value_max  INTEGER,
    control_value_enum VARCHAR(1024),
    control_hidden     SMALLINT     NOT NULL DEFAULT 0,
    control_units      VARCHAR(64)
);

-- scan group settings (ScanDateHelperCache)
CREATE TABLE lic.conf_key (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(128) NOT NULL
);

CREATE TABLE lic.conf_key_value (
    value       VARCHAR(254),
    conf_key_id BIGINT       NOT NULL,
    state       SMALLINT     NOT NULL,
    group_id    BIGINT       NOT NULL
);

CREATE TABLE adm.division (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(254) NOT NULL,
    customer_id BIGINT       NOT NULL
);

INSERT INTO lic.oid (table_name, last_id, block_size) VALUES ('LIC.PROPERTY', 0, 100);
