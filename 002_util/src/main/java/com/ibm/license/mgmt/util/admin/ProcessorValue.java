package com.ibm.license.mgmt.util.admin;

import com.ibm.license.mgmt.util.system.ProcessorTypeValues;

import java.util.StringTokenizer;

/**
 * Encapsulates data used to describe 
 * the processors of a machine (vendor, brand, type, model).  
 */
public final class ProcessorValue
{
    /**
     * Immutable. Equality and hashing depend only on vendor, brand, type and model, compared
     * ignoring case; oid and value units are left out.
     */
    private final String vendor;
    private final String brand;
    private final String type ;
    private final String model;  
    private final Long value_units;
    private final long oid;
    //all in one string
    private final String KEY;

    /**
     * Returned by parseQualifier when all four fields parse as empty.
     */
    public static final ProcessorValue UNKVALUE = new ProcessorValue(ProcessorTypeValues.UNKVALUE_ID, ProcessorTypeValues.UNK_VENDOR, 
            ProcessorTypeValues.UNK_BRAND, ProcessorTypeValues.UNK_TYPE, ProcessorTypeValues.UNK_MODEL, new Long(-1)); 
    
    public static final ProcessorValue X86CLUSTER = new ProcessorValue(ProcessorTypeValues.CLUSTER_ID,
    		ProcessorTypeValues.X86CLUSTER_VENDOR, ProcessorTypeValues.X86CLUSTER_BRAND, ProcessorTypeValues.X86CLUSTER_TYPE, ProcessorTypeValues.X86CLUSTER_MODEL,new Long(-1));
    /**
     * used to return a processor value object that represents an exception condition when the measurement value is broken
     */
    public static final ProcessorValue UNAVAILVALUE = new ProcessorValue(ProcessorTypeValues.UNAVAIL_ID, 
            ProcessorTypeValues.UNAVAIL_VENDOR, ProcessorTypeValues.UNAVAIL_BRAND , 
            ProcessorTypeValues.UNAVAIL_TYPE, ProcessorTypeValues.UNAVAIL_MODEL, new Long(ProcessorTypeValues.UNAVAIL_PVU_PER_CORE));
    
    /**
     * @param oid the id of the processor value object
     * @param pvendor - the vendor of the processor
     * @param pbrand - the brand of the processor
     * @param ptype - the type of the processor
     * @param pmodel - the model of the processor
     * @param pvu - the value units of the processor
     */
    public ProcessorValue(long oid,String pvendor, String pbrand, String ptype, String pmodel, Long pvu)
    {
        this.oid = oid;
    	this.vendor  = pvendor;
        this.brand = pbrand;
        this.type = ptype;
        this.model = pmodel;
        this.value_units = pvu;
        //we create this string here and then use it as the key for equality and hashing 
        this.KEY = new StringBuffer().append(this.vendor).append(this.brand).
            append(this.type).append(
            (this.model == null ? "" : this.model)).toString();
    }

    /**
     * Parses the vendor, brand, type and model information out of a measure qualifier value

     * @param measureQualifier the measure qualifier String holding the information 
     * @param brandReplacer override the brand component provided in the measure qualifier with this value
     * @return the ProcessorValue instance reflecting the qualifier parsed from the measure qualifier 
     * @throws IllegalArgumentException 
     */
    public static ProcessorValue parseQualifier(String measureQualifier, String brandReplacer) 
        throws IllegalArgumentException
    {
    	// The default delimiter is the 0x07 control character.
    	return parseQualifier(measureQualifier, brandReplacer, Character.toString(ProcessorTypeValues.QUALIFIER_SEPARATOR_CHAR)); 
    }

    public static ProcessorValue parseQualifier(String measureQualifier, 
            String brandReplacer, String DELIMITER) 
        throws IllegalArgumentException
    {
        
        if (measureQualifier == null)
        {
            return null;
        }
        // Delimiters are returned as tokens so that an empty field, seen as two delimiters in a
        // row, can be told apart from a missing one.
        StringTokenizer tokenizer = new StringTokenizer(measureQualifier, DELIMITER, true);
       
        String VENDOR = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        // A delimiter here means the field was empty. Only a real value is followed by a delimiter
        // that must be skipped.
        if (VENDOR.equals(DELIMITER)) 
            VENDOR = "";
        else 
        {
            if (tokenizer.hasMoreTokens()) 
                tokenizer.nextToken(); //advance the skipped delimiter
        }
        String BRAND =  tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (BRAND.equals(DELIMITER)) 
            BRAND = "";
        else
        {
            if (tokenizer.hasMoreTokens())
                tokenizer.nextToken();
        }
        String TYPE = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (TYPE.equals(DELIMITER)) 
            TYPE = "";
        else
        {    
            if (tokenizer.hasMoreTokens())
                tokenizer.nextToken();
        }
        // Model takes just the next token, and anything after it is ignored. For example
        // "A|B|C|D|E" with '|' as delimiter gives model D. "A||C|D" gives vendor A, an empty
        // brand, type C and model D.
        String MODEL = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : ""; 
        if (MODEL.equals(DELIMITER)) 
            MODEL = "";

        // This is checked before brandReplacer is applied, so an empty qualifier gives UNKVALUE
        // even when a replacement brand is given.
        if (VENDOR.length() == 0 && BRAND.length() == 0 && TYPE.length() == 0 && MODEL.length() == 0) 
        {
            return UNKVALUE;
        }    
        // Parsed values always get oid 1 and value units -1. A non-null brandReplacer replaces the
        // parsed brand.
        return new ProcessorValue(1L, VENDOR, brandReplacer == null ? BRAND : brandReplacer, TYPE, MODEL, new Long(-1)); 
        
    }   
    
    /**
     * @return return a ProcessorValue encapsulating a processor value which is unknown
     */
    public static ProcessorValue getUnkProcValue(){
        return UNKVALUE;
    }
    
    
    /**
     * @return return a ProcessorValue encapsulating an x86 cluster processor value
     */
    public static ProcessorValue getx86ProcValue(){
        return X86CLUSTER;
    }
    
    /**
     * @return return a ProcessorValue that reflects that we were unable to process the data
     */
    public static ProcessorValue getUnavailProcValue(){
        return UNAVAILVALUE;
    }

    public boolean equals(Object obj)
    {
        if(obj != null && obj instanceof ProcessorValue)
        {
            ProcessorValue compareObj = (ProcessorValue) obj;
            return this.KEY.equalsIgnoreCase(compareObj.KEY);	
        }
        return false;
    }
    
    public int hashCode()
    {
        // The key is upper-cased to match the case-insensitive equals, so objects that are equal
        // get the same hash.
        return this.KEY.toUpperCase().hashCode();
    }

    /**
     * @return Returns the value_units.
     */
    public Long getValueUnits()
    {
        return value_units;
    }

    /**
     * @return Returns the brand.
     */
    public String getBrand()
    {
        return brand;
    }

    /**
     * @return Returns the model.
     */
    public String getModel()
    {
        return model;
    }

    /**
     * @return Returns the type.
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return Returns the vendor.
     */
    public String getVendor()
    {
        return vendor;
    }

    /**
     * @return returns the value of the oid of the processor value object.
     */
    public long getOid()
    {    	
    	return this.oid;
    }

    public String toString()
    {
        return new StringBuffer().
            append("[ ").append(" oid = ").append(this.oid).append(" vendor = ").append(vendor).
            append(" brand = ").append(brand).append(" type = ").append(type).append(" model = ").append(model).
            append(" value units = ").append(this.value_units).append(" ]").toString();
    }
}
