/*
 * Holds firmware upgrade metadata that Gson fills from JSON. Each @SerializedName names the exact
 * JSON key bound to its field, so renaming a Java field leaves the wire format unchanged, but
 * editing an annotation value changes it. Every field is a String, and a key absent from the JSON
 * leaves its field null, so callers must check before use.
 */
package com.cydenex.utility.AutoFirmwareUpgarde;

import com.google.gson.annotations.SerializedName;

public class FirmwareData {

	/**
	 * Gson matches these key strings exactly and case-sensitively; "version" in the JSON will not
	 * fill a field annotated "Version".
	 */
	@SerializedName("model") private String model;
	@SerializedName("version") private String version;
	@SerializedName("url") private String url;

	@SerializedName("cfgVersion") private String cfgVersion;
	@SerializedName("cfgUrl") private String cfgUrl;
	
	/**
	 * These values are stored as given, with no parsing or validation of server names, users or
	 * file names.
	 */
	@SerializedName("sftpServer") private String sftpServer;
	@SerializedName("sftpUser") private String sftpUser;
	@SerializedName("sftpPassword") private String sftpPassword;
	@SerializedName("sftpFwFilename") private String sftpFwFilename;
	@SerializedName("sftpFwConfigure") private String sftpFwConfigure;
	
	/**
	 * A JSON payload without the kernel keys still deserializes, leaving both fields null.
	 */
	@SerializedName("kernelVer") private String kernelVer;
	@SerializedName("kernelUrl") private String kernelUrl;
	
	/**
	 * Accessors neither convert nor check values, and with default Gson serialization any field
	 * left null is omitted from the output.
	 */
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCfgVersion() {
		return cfgVersion;
	}

	public void setCfgVersion(String cfgVersion) {
		this.cfgVersion = cfgVersion;
	}

	public String getCfgUrl() {
		return cfgUrl;
	}

	public void setCfgUrl(String cfgUrl) {
		this.cfgUrl = cfgUrl;
	}

	public String getSftpServer() {
		return sftpServer;
	}

	public void setSftpServer(String sftpServer) {
		this.sftpServer = sftpServer;
	}

	public String getSftpUser() {
		return sftpUser;
	}

	public void setSftpUser(String sftpUser) {
		this.sftpUser = sftpUser;
	}

	public String getSftpPassword() {
		return sftpPassword;
	}

	public void setSftpPassword(String sftpPassword) {
		this.sftpPassword = sftpPassword;
	}

	public String getSftpFwFilename() {
		return sftpFwFilename;
	}

	public void setSftpFwFilename(String sftpFwFilename) {
		this.sftpFwFilename = sftpFwFilename;
	}

	public String getSftpFwConfigure() {
		return sftpFwConfigure;
	}

	public void setSftpFwConfigure(String sftpFwConfigure) {
		this.sftpFwConfigure = sftpFwConfigure;
	}
	
	public String getKernelVer() {
		return kernelVer;
	}

	public void setKernelVer(String kernelVer) {
		this.kernelVer = kernelVer;
	}

	public String getKernelUrl() {
		return kernelUrl;
	}

	public void setKernelUrl(String kernelUrl) {
		this.kernelUrl = kernelUrl;
	}
	

}
