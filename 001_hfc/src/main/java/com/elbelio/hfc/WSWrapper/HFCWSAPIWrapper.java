/*
 * Holds one web services API session for a host. Connect opens a vim25 ServiceInstance, and
 * DisConnect logs that session out and forgets it. Any failure in either step is logged at severe
 * level and rethrown as HFCWSAPIException, so callers handle a single exception type.
 */
package com.elbelio.hfc.WSWrapper;

import java.net.URL;
import java.util.logging.Logger;

import com.vmware.vim25.mo.ServiceInstance;

public class HFCWSAPIWrapper {

	private static final String WSAPIProtocol = "https";
	private static final String WSAPIPath = "/sdk";

	private ServiceInstance serviceInstance;
	private Logger logger = Logger.getLogger("com.elbelio.hfc.vmutil");

	/**
	 * Logs in to the web services API of the host named in pWbemUrl, at https://<host>/sdk.
	 */
	public void Connect(final URL pWbemUrl, final String pUser,
			final String pPassword, final boolean ignorecert)
			throws HFCWSAPIException {
		logger.finest("start");

		URL sdkUrl;
		try {
			sdkUrl = new URL(WSAPIProtocol, pWbemUrl.getHost(), WSAPIPath);
			serviceInstance = new ServiceInstance(sdkUrl, pUser, pPassword, ignorecert);
		} catch (Exception e) {
			logger.severe(new StringBuilder("wsapi err:Connect:")
					.append(e.toString()).toString());
			throw new HFCWSAPIException("Connect err", e);
		}

		logger.finest("end");
	}

	/**
	 * Logs out. This does nothing when Connect did not succeed.
	 */
	public void DisConnect() throws HFCWSAPIException {
		if (serviceInstance != null) {
			logger.finest("start");
			try {
				serviceInstance.getServerConnection().logout();
			} catch (Exception e) {
				logger.severe(new StringBuilder("wsapi err:DisConnect:")
						.append(e.toString()).toString());
				throw new HFCWSAPIException("DisConnect err", e);
			} finally {
				// Cleared in finally so the wrapper counts as disconnected even when logout
				// throws; a second call then does nothing.
				serviceInstance = null;
			}
			logger.finest("end");
		}
	}
}
