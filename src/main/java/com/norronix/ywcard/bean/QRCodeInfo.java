/*
 * Response shape for the QR code request: BaseInfo's code and message plus a data object. The data
 * object holds validSeconds and a list of entries, each pairing a code string with a picture
 * string in a plain form and a finance form. The nested classes are static, so each can be created
 * without an enclosing instance.
 */
package com.norronix.ywcard.bean;

import java.util.List;

/**
 * 获取二维码接口的返回信息
 */
public class QRCodeInfo extends BaseInfo {
	private QRCodeData data;

	public QRCodeData getData() {
		return data;
	}

	public void setData(QRCodeData data) {
		this.data = data;
	}

	public static class QRCodeData {
		/**
		 * Kept as a String, so any use as a number needs parsing first.
		 */
		private String validSeconds;

		private List<QrCodeListBean> qrCodeList;

		public List<QrCodeListBean> getQrCodeList() {
			return qrCodeList;
		}

		public String getValidSeconds() {
			return validSeconds;
		}

		public void setQrCodeList(List<QrCodeListBean> qrCodeList) {
			this.qrCodeList = qrCodeList;
		}

		public void setValidSeconds(String validSeconds) {
			this.validSeconds = validSeconds;
		}

		public static class QrCodeListBean {
			private String financeQrCode;
			private String financeQrCodePic;
			private String qrCode;
			private String qrCodePic;

			public String getFinanceQrCode() {
				return financeQrCode;
			}

			public String getFinanceQrCodePic() {
				return financeQrCodePic;
			}

			public String getQrCode() {
				return qrCode;
			}

			public String getQrCodePic() {
				return qrCodePic;
			}

			public void setFinanceQrCode(String financeQrCode) {
				this.financeQrCode = financeQrCode;
			}

			public void setFinanceQrCodePic(String financeQrCodePic) {
				this.financeQrCodePic = financeQrCodePic;
			}

			public void setQrCode(String qrCode) {
				this.qrCode = qrCode;
			}

			public void setQrCodePic(String qrCodePic) {
				this.qrCodePic = qrCodePic;
			}
		}
	}
}
