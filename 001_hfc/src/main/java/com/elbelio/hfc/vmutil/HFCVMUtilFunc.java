package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;

import java.net.URL;

/**
 * HFCVMUtilFunc
 * HFCVMUtilのコマンド（オプション）を実行するクラスのインタフェース．
 */
interface HFCVMUtilFunc {

	/**
	 * コマンドライン引数チェック
	 * @param args 引数配列
	 * @param paramIndex コマンドオプションの次の引数のインデックス
	 * @throws HFCVMUtilInvalidArgException
	 */
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException;

	/**
	 * コマンド実行処理
	 * @param pWbemUrl WBEMサーバURL
	 * @param pUser WBEMサーバユーザ名
	 * @param pPassword WBEMサーバパスワード
	 * @param ignorecert 証明書検証を無視するか
	 */
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
	throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException;
}
