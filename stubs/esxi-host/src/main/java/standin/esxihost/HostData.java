/*
 * Stand-in ESXi host for hfcvmutil (not a real host): the instances its CIM provider shows in
 * hfccmpi/cimv2 and the methods that change them, kept in memory while the stand-in runs.
 * Classes and properties follow shared/HFC-HOST.md.
 */
package standin.esxihost;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.sentrysoftware.wbem.javax.cim.CIMArgument;
import org.sentrysoftware.wbem.javax.cim.CIMDataType;
import org.sentrysoftware.wbem.javax.cim.CIMInstance;
import org.sentrysoftware.wbem.javax.cim.CIMObjectPath;
import org.sentrysoftware.wbem.javax.cim.CIMProperty;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger16;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger32;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger64;
import org.sentrysoftware.wbem.javax.cim.UnsignedInteger8;
import org.sentrysoftware.wbem.javax.wbem.WBEMException;

/**
 * Holds in memory the instances a CIM client sees: a computer system, software identities for
 * provider, driver and firmware, two services and, for each of two ports, a package, an FC port
 * and a controller. These are tied together by association links, and SFP, BIOS, boot and target
 * data for each port are kept outside any instance. instances() and associators() turn stored
 * objects into CIMInstances keyed by InstanceID, with paths naming this host and port 5989.
 * invoke() runs the extrinsic methods, which read port state or change stored properties in place,
 * so later enumerations show the change. These entry points are synchronized because requests
 * arrive on several threads and share these lists and maps.
 */
class HostData {

	static final String NAMESPACE = "hfccmpi/cimv2";

	static final String[] DRIVER_PARAMS = { "MaxTransfer", "LinkDown", "ResetDelay", "MckRetry", "ResetTimeout",
			"AbortTimeout", "QueueDepth", "MsiEnable", "LimitLog", "FilterTarget", "LdErrLimitS", "IfErrLimit",
			"ToErrLimit", "RtErrEnable", "ToResetRetry" };

	/** One instance: its class, its key (InstanceID) and its properties in order. */
	static final class Obj {
		final String className;
		final String id;
		final Map<String, Object> props = new LinkedHashMap<String, Object>();

		Obj(String className, String id) {
			this.className = className;
			this.id = id;
		}

		Obj set(String name, Object value) {
			props.put(name, value);
			return this;
		}

		Object get(String name) {
			return props.get(name);
		}
	}

	/** An association instance between two objects. */
	private static final class Link {
		final String assocClass;
		final Obj from;
		final Obj to;

		Link(String assocClass, Obj from, Obj to) {
			this.assocClass = assocClass;
			this.from = from;
			this.to = to;
		}
	}

	/** A port's SFP, BIOS settings, targets on its fabric and targets found at the last scan. */
	private static final class PortState {
		String[] sfp;
		int sfpStatus;
		boolean[] bios;
		String[] bootDevices;
		List<String> fabricTargets;
		List<String> seenTargets;
	}

	private final String host;
	private final List<Obj> objects = new ArrayList<Obj>();
	private final List<Link> links = new ArrayList<Link>();
	private final Map<String, PortState> portStates = new LinkedHashMap<String, PortState>();
	private final Obj driver;
	private final Obj firmware;

	HostData(String host) {
		this.host = host;
		add(new Obj("HFC_ComputerSystem", "host").set("Name", "esxi-standin.localdomain")
				.set("OtherIdentifyingInfo", new String[] { "ESXi 5.1.0 build-1065491" }));
		add(new Obj("HFC_SoftwareIdentity", "provider").set("Classifications", classification(1))
				.set("VersionString", "2.3.4-5"));
		driver = add(new Obj("HFC_SoftwareIdentity", "driver").set("Classifications", classification(2))
				.set("VersionString", "4.1.12.1072"));
		for (String param : DRIVER_PARAMS) {
			driver.set(param, "");
		}
		driver.set("HbaIsolation", "");
		firmware = add(new Obj("HFC_SoftwareIdentity", "firmware0").set("Classifications", classification(10))
				.set("VersionString", "10-02"));
		add(new Obj("HFC_SoftwareInstallationService", "install"));
		add(new Obj("HFC_PortControlService", "portcontrol"));

		// one adapter with two ports in different states
		addPort(2, 0, "50:00:00:87:01:23:45:60", 0x00, 0x02, 8, "0000:0b:00.0", 1,
				new String[] { "AB1234567", "FTLF8528P3BCV", "120615" }, 0,
				Arrays.asList("50060e8006cf4a10:0", "50060e8006cf4a10:1", "50060e8006cf4a12:0"), 2);
		addPort(3, 1, "50:00:00:87:01:23:45:61", 0x02, 0x00, 0, "0000:0b:00.1", 0,
				new String[] { "", "", "" }, 0x02, new ArrayList<String>(), 0);
	}

	private static UnsignedInteger16[] classification(int value) {
		return new UnsignedInteger16[] { new UnsignedInteger16(value) };
	}

	private Obj add(Obj obj) {
		objects.add(obj);
		return obj;
	}

	private void addPort(int vmhba, int minor, String wwpn, int status, int connection, int gbps, String busDevFunc,
			int fwSupportsIsolation, String[] sfp, int sfpStatus, List<String> fabric, int seenAtStart) {
		Obj pkg = add(new Obj("HFC_PhysicalPackage", "package" + minor).set("AdapterID", "0")
				.set("Manufacturer", "Example FC").set("PartNumber", "GQ-CC7822").set("EcLevel", "A01")
				.set("Model", "8Gbps 2port FC adapter").set("BusDevFunc", busDevFunc)
				.set("VendorSpecID", new UnsignedInteger32(0x1054)).set("DeviceID", new UnsignedInteger32(0x3020)));
		Obj port = add(new Obj("HFC_FCPort", "hfcldd" + minor).set("VmhbaNo", new UnsignedInteger16(vmhba))
				.set("Minor", new UnsignedInteger8((short) minor)).set("PermanentAddress", wwpn.replace(":", ""))
				.set("FCPortStatus", new UnsignedInteger8((short) status))
				.set("ConnectionType", new UnsignedInteger8((short) connection))
				.set("CurrentInterruptType", new UnsignedInteger8((short) 2))
				.set("LimitLog", new UnsignedInteger8((short) 0)).set("FilterTarget", new UnsignedInteger8((short) 0))
				.set("PreferredALPANumber", new UnsignedInteger8((short) 0xef))
				.set("Speed", new UnsignedInteger64(java.math.BigInteger.valueOf(gbps * 1000000000L)))
				.set("MaxTransferSize", new UnsignedInteger32(8L * 1024 * 1024)));
		String[][] numbers = { { "LoginDelay", "3" }, { "LinkDownTime", "15" }, { "ResetDelayTime", "3" },
				{ "MachineCheckRetryCount", "3" }, { "ResetTimeout", "20" }, { "AbortTimeout", "20" },
				{ "QueueDepth", "32" }, { "EnableMessage", "1" }, { "LinkDownTimeMCK", "30" },
				{ "MaxTargetNumber", "256" }, { "MaxXobNumber", "2048" }, { "MaxXrbNumber", "2048" },
				{ "MaxSoftLogNumber", "512" }, { "MaxTraceNumber", "1024" }, { "MaxPktNumber", "256" },
				{ "MaxCanQueue", "2048" }, { "MaxSgTablesize", "256" }, { "MaxCmndNumber", "2048" },
				{ "MinusTimeout", "5" }, { "ScsiAllowed", "1" }, { "MaxCmdPerLun", "32" }, { "MaxSectors", "16384" },
				{ "TargetResetFlag", "0" }, { "ScsiTimeoutParameter", "60" } };
		for (String[] number : numbers) {
			port.set(number[0], new UnsignedInteger32(Long.parseLong(number[1])));
		}
		Obj controller = add(new Obj("HFC_PortController", "controller" + minor)
				.set("LdErrLimitS", Short.valueOf((short) 5)).set("LdErrCountS", Short.valueOf((short) (2 * minor)))
				.set("IfErrLimit", Short.valueOf((short) 128)).set("IfErrCount", Short.valueOf((short) 0))
				.set("ToErrLimit", Short.valueOf((short) 64)).set("ToErrCount", Short.valueOf((short) minor))
				.set("RtErrEnable", Boolean.valueOf(minor == 0)).set("RtErrCount", Short.valueOf((short) 0))
				.set("ToResetRetry", Short.valueOf((short) 2))
				.set("ErrIsFunc", new UnsignedInteger8((short) fwSupportsIsolation))
				.set("ErrIsFwSpt", new UnsignedInteger8((short) fwSupportsIsolation)));
		links.add(new Link("HFC_Realizes", pkg, port));
		links.add(new Link("HFC_FCPortSoftwareIdentity", port, driver));
		links.add(new Link("HFC_FCPortSoftwareIdentity", port, firmware));
		links.add(new Link("HFC_ControlledBy", port, controller));

		PortState state = new PortState();
		state.sfp = sfp;
		state.sfpStatus = sfpStatus;
		state.bios = new boolean[] { minor == 0, true, false, true, false };
		state.bootDevices = new String[8];
		for (int i = 0; i < 8; i++) {
			state.bootDevices[i] = i < fabric.size() ? fabric.get(i) : "0000000000000000:0";
		}
		state.fabricTargets = fabric;
		state.seenTargets = new ArrayList<String>(fabric.subList(0, seenAtStart));
		portStates.put(String.valueOf(minor), state);
	}

	// ---- instances as the CIM client sees them

	synchronized List<CIMInstance> instances(String className) {
		List<CIMInstance> result = new ArrayList<CIMInstance>();
		for (Obj obj : objects) {
			// Only objects whose class name matches exactly, ignoring case, are returned, whereas
			// a CIM server's EnumerateInstances also returns instances of subclasses.
			if (obj.className.equalsIgnoreCase(className)) {
				result.add(toInstance(obj));
			}
		}
		return result;
	}

	/** The instances associated with the named one, through assocClass (any if null), of resultClass (any if null). */
	synchronized List<CIMInstance> associators(CIMObjectPath path, String assocClass, String resultClass) {
		Obj self = find(path);
		List<CIMInstance> result = new ArrayList<CIMInstance>();
		for (Link link : links) {
			if (self == null || (assocClass != null && !link.assocClass.equalsIgnoreCase(assocClass))) {
				continue;
			}
			Obj other = link.from == self ? link.to : link.to == self ? link.from : null;
			if (other != null && (resultClass == null || other.className.equalsIgnoreCase(resultClass))) {
				result.add(toInstance(other));
			}
		}
		return result;
	}

	private Obj find(CIMObjectPath path) {
		CIMProperty<?> key = path.getKey("InstanceID");
		for (Obj obj : objects) {
			if (key != null && obj.className.equalsIgnoreCase(path.getObjectName()) && obj.id.equals(key.getValue())) {
				return obj;
			}
		}
		return null;
	}

	CIMObjectPath pathOf(Obj obj) {
		return new CIMObjectPath("https", host, "5989", NAMESPACE, obj.className, new CIMProperty<?>[] {
				new CIMProperty<String>("InstanceID", CIMDataType.STRING_T, obj.id, true, false, null) });
	}

	private CIMInstance toInstance(Obj obj) {
		List<CIMProperty<?>> props = new ArrayList<CIMProperty<?>>();
		props.add(new CIMProperty<String>("InstanceID", CIMDataType.STRING_T, obj.id, true, false, null));
		for (Map.Entry<String, Object> prop : obj.props.entrySet()) {
			props.add(new CIMProperty<Object>(prop.getKey(), typeOf(prop.getValue()), prop.getValue()));
		}
		return new CIMInstance(pathOf(obj), props.toArray(new CIMProperty<?>[props.size()]));
	}

	static CIMDataType typeOf(Object value) {
		if (value instanceof String) return CIMDataType.STRING_T;
		if (value instanceof String[]) return CIMDataType.STRING_ARRAY_T;
		if (value instanceof Boolean) return CIMDataType.BOOLEAN_T;
		if (value instanceof Short) return CIMDataType.SINT16_T;
		if (value instanceof UnsignedInteger8) return CIMDataType.UINT8_T;
		if (value instanceof UnsignedInteger16) return CIMDataType.UINT16_T;
		if (value instanceof UnsignedInteger16[]) return CIMDataType.UINT16_ARRAY_T;
		if (value instanceof UnsignedInteger32) return CIMDataType.UINT32_T;
		if (value instanceof UnsignedInteger64) return CIMDataType.UINT64_T;
		throw new IllegalArgumentException("no CIM type for " + value);
	}

	// ---- extrinsic methods

	/** Runs a method; returns its return value and fills out with its output arguments. */
	synchronized UnsignedInteger32 invoke(String className, String method, Map<String, Object> in,
			List<CIMArgument<?>> out) throws WBEMException, IOException {
		if (className.equalsIgnoreCase("HFC_SoftwareInstallationService")) {
			if (method.equals("GetSfpInfo")) {
				PortState state = state(in);
				out.add(arg("SerialNumber", state.sfp[0]));
				out.add(arg("TypeName", state.sfp[1]));
				out.add(arg("DateCode", state.sfp[2]));
				out.add(arg("Status", new UnsignedInteger8((short) state.sfpStatus)));
				return ok();
			} else if (method.equals("GetBootInfo")) {
				PortState state = state(in);
				String[] names = { "Bios", "BootPriority", "SpinupDelay", "PersistentBindings", "ForcedDefaultParameter" };
				for (int i = 0; i < names.length; i++) {
					out.add(arg(names[i], Boolean.valueOf(state.bios[i])));
				}
				out.add(arg("BootDeviceList", state.bootDevices.clone()));
				return ok();
			} else if (method.equals("SetDriverParam")) {
				for (String name : in.keySet()) {
					if (!driver.props.containsKey(name)) {
						throw new WBEMException(WBEMException.CIM_ERR_INVALID_PARAMETER, "Unknown driver param " + name);
					}
				}
				for (Map.Entry<String, Object> param : in.entrySet()) {
					driver.set(param.getKey(), String.valueOf(param.getValue()));
				}
				return ok();
			} else if (method.equals("DeleteDriverParam")) {
				for (Object name : (Object[]) required(in, "ParamNames")) {
					if (driver.props.containsKey(String.valueOf(name))) {
						driver.set(String.valueOf(name), "");
					}
				}
				return ok();
			} else if (method.equals("ImmediateApply")) {
				int type = Integer.parseInt(required(in, "ParamType").toString());
				int operation = Integer.parseInt(required(in, "Operation").toString());
				int value = Integer.parseInt(required(in, "Value").toString());
				String property = type == 0 ? "LimitLog" : type == 1 ? "FilterTarget" : null;
				if (property == null || (operation != 1 && operation != 2)) {
					return new UnsignedInteger32(1);
				}
				for (Obj port : byClass("HFC_FCPort")) {
					port.set(property, new UnsignedInteger8((short) (operation == 1 ? value : 0)));
				}
				return ok();
			} else if (method.equals("InstallFromURI")) {
				port(in);
				String uri = String.valueOf(required(in, "URI"));
				String version;
				try (BufferedReader reader = new BufferedReader(new FileReader(uri))) {
					version = reader.readLine();
				} catch (IOException e) {
					return new UnsignedInteger32(2);
				}
				if (version == null || version.trim().isEmpty()) {
					return new UnsignedInteger32(2);
				}
				firmware.set("VersionString", version.trim());
				return ok();
			} else if (method.equals("GetTargetInfo")) {
				List<String> seen = state(in).seenTargets;
				out.add(arg("TargetList", seen.toArray(new String[seen.size()])));
				return ok();
			}
		} else if (className.equalsIgnoreCase("HFC_PortControlService")) {
			if (method.equals("StartIsolate") || method.equals("StopIsolate")) {
				// starting a running service restarts it; stopping a stopped one is refused
				boolean on = method.equals("StartIsolate");
				if (!on && driver.get("HbaIsolation").equals("0")) {
					out.add(arg("Messages", new String[] { "Error monitoring service is already off." }));
					return new UnsignedInteger32(1);
				}
				driver.set("HbaIsolation", on ? "1" : "0");
				for (Obj controller : byClass("HFC_PortController")) {
					controller.set("ErrIsFunc", on ? controller.get("ErrIsFwSpt") : new UnsignedInteger8((short) 0));
				}
				return ok();
			} else if (method.equals("TargetScan")) {
				PortState state = state(in);
				state.seenTargets = new ArrayList<String>(state.fabricTargets);
				return ok();
			} else if (method.equals("Isolate")) {
				Obj port = port(in);
				if (((UnsignedInteger8) controllerOf(port).get("ErrIsFwSpt")).intValue() == 0) {
					throw new WBEMException(WBEMException.CIM_ERR_FAILED, "This Firmware version does not support isolation");
				}
				int status = ((UnsignedInteger8) port.get("FCPortStatus")).intValue();
				if (status >= 3) {
					throw new WBEMException(WBEMException.CIM_ERR_FAILED, "Already in isolate status=" + status);
				}
				port.set("FCPortStatus", new UnsignedInteger8((short) 3));
				return ok();
			}
		}
		throw new WBEMException(WBEMException.CIM_ERR_METHOD_NOT_FOUND, className + "." + method);
	}

	private static UnsignedInteger32 ok() {
		return new UnsignedInteger32(0);
	}

	private static CIMArgument<Object> arg(String name, Object value) {
		return new CIMArgument<Object>(name, typeOf(value), value);
	}

	private static Object required(Map<String, Object> in, String name) throws WBEMException {
		Object value = in.get(name);
		if (value == null) {
			throw new WBEMException(WBEMException.CIM_ERR_INVALID_PARAMETER, "Missing " + name);
		}
		return value;
	}

	private List<Obj> byClass(String className) {
		List<Obj> result = new ArrayList<Obj>();
		for (Obj obj : objects) {
			if (obj.className.equals(className)) {
				result.add(obj);
			}
		}
		return result;
	}

	/** The port named by the DeviceName input (its Minor number). */
	private Obj port(Map<String, Object> in) throws WBEMException {
		String device = String.valueOf(required(in, "DeviceName"));
		for (Obj port : byClass("HFC_FCPort")) {
			if (port.get("Minor").toString().equals(device)) {
				return port;
			}
		}
		throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, "No device " + device);
	}

	private Obj controllerOf(Obj port) {
		for (Link link : links) {
			if (link.from == port && link.assocClass.equals("HFC_ControlledBy")) {
				return link.to;
			}
		}
		throw new IllegalStateException("no controller for " + port.id);
	}

	private PortState state(Map<String, Object> in) throws WBEMException {
		return portStates.get(port(in).get("Minor").toString());
	}
}
