/*
 * Stand-in ESXi host for hfcvmutil (not a real host). It plays, on this machine, the two
 * services hfcvmutil talks to: the CIM server (CIM-XML over https, port 5989, namespace
 * hfccmpi/cimv2) and the web services API (https, port 443, /sdk), both with the user and
 * password given at start, over a self-signed certificate made at start with the JDK's keytool.
 *
 *   java -jar stubs/esxi-host/target/esxi-host.jar <user> <password>
 */
package standin.esxihost;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class EsxiHost {

	/** The one user and password the host accepts. */
	static final class Credentials {
		final String user;
		final String password;

		Credentials(String user, String password) {
			this.user = user;
			this.password = password;
		}

		boolean matches(String user, String password) {
			return this.user.equals(user) && this.password.equals(password);
		}

		boolean basicAuthOk(String header) {
			if (header == null || !header.startsWith("Basic ")) {
				return false;
			}
			String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			return colon >= 0 && matches(pair.substring(0, colon), pair.substring(colon + 1));
		}
	}

	/**
	 * Starts both services on the loopback address, at the ports the program uses.
	 */
	public EsxiHost(String user, String password) throws Exception {
		String bind = "127.0.0.1";
		SSLContext ssl = selfSignedContext();
		Credentials credentials = new Credentials(user, password);
		HostData data = new HostData(bind);

		HttpsServer cimServer = HttpsServer.create(new InetSocketAddress(bind, 5989), 0);
		cimServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
		cimServer.createContext("/", new CimXmlHandler(data, credentials));
		HttpsServer sdkServer = HttpsServer.create(new InetSocketAddress(bind, 443), 0);
		sdkServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
		sdkServer.createContext("/sdk", new SdkHandler(credentials));
		cimServer.setExecutor(Executors.newCachedThreadPool());
		sdkServer.setExecutor(Executors.newCachedThreadPool());
		cimServer.start();
		sdkServer.start();
	}

	private static SSLContext selfSignedContext() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("esxi-host").toFile();
		File store = new File(dir, "host.p12");
		char[] pass = UUID.randomUUID().toString().toCharArray();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "host", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "365", "-dname", "CN=localhost", "-ext",
				"SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", new String(pass), "-keypass", new String(pass)).redirectErrorStream(true).start();
		byte[] output = process.getInputStream().readAllBytes();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, pass);
		}
		store.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: java -jar esxi-host.jar <user> <password>");
			System.exit(2);
		}
		new EsxiHost(args[0], args[1]);
		System.out.println("ESXi host stand-in on 127.0.0.1: CIM-XML on https port 5989,"
				+ " web services API on https port 443 (/sdk)");
	}
}
