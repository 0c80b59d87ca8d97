/*
 * Holds constants that the networking code shares: the update server host, the auto-updater port
 * and RMI service name, and one fixed port number per service. Most services sit in the 4008–4037
 * block, so a new port can be checked here against the others for collisions.
 */
package jc.lib.io.net;

public class JcNetInfos
{
	/**
	 * Read once, when the class loads, from the system property jc.autoupdater.host, with a
	 * default used when the property is unset; later changes to the property are not seen.
	 */
	public static final String HOST = System.getProperty("jc.autoupdater.host", "updates.example");
	public static final int AUTO_UPDATER_PORT = 4008;
	public static final String AUTO_UPDATER_SERVICE_NAME = "Auto Update Server";
	
	// Declare your fucking ports here!
	public static final int PORT_LOGGING = 4009;
	/**
	 * Derived rather than literal: 4009 + 1 = 4010, so changing PORT_LOGGING also moves this port.
	 */
	public static final int PORT_LOG_WEBINTERFACE = PORT_LOGGING+1;
	public static final int PORT_JC_MAILER = 4011;
	public static final int PORT_WORLDSTAT_SERVER = 4012;
	public static final int PORT_ARMA2OA_LAUNCHER_GLOBAL = 4013;
	public static final int PORT_ARMA2OA_LAUNCHER_CONTROL_BASE = 6000;
	public static final int PORT_SECURE_STORAGE_SERVER = 4014;
	public static final int PORT_UNA_SERVER_CONTROL_HTTP_ACCESS = 4015;
	public static final int PORT_QUICK_FTP_SERVER = 4016;
	public static final int PORT_SPEEDSTAT_BOTH = 4017;
	public static final int PORT_JCFTP_SERVER = 4018;
	public static final int PORT_JCCONNSTAT2 = 4019;
	public static final int PORT_JC_PICSERVER_DATA_UDP = 4020;
	public static final int PORT_JC_PICSERVER_LOGIN_UDP = 4021;
	public static final int PORT_JC_PICSERVER_DATA_TCP = 4022;
	public static final int PORT_JC_SIMPLE_NFS = 4030;
	public static final int PORT_JC_SIMPLE_TCP_BRIDGE = 4023;
	
	/**
	 * The proxy ports come in pairs: a listen port in the 40xx block and a forward port kept as a
	 * plain well-known port number.
	 */
	public static final int PORT_JC_PROXY_HTTP_LISTEN = 4031;
	public static final int PORT_JC_PROXY_HTTP_FORWARD = 80;
	public static final int PORT_JC_PROXY_FTP_LISTEN = 4032;
	public static final int PORT_JC_PROXY_FTP_FORWARD = 22;

	public static final int PORT_JC_DOWNSYNC = 4034;
	
	public static final int PORT_BATTERIESAMMELPUNKTE_SERVER = 4035;
	
	public static final int PORT_JNETPLAY = 4036;
	public static final int PORT_JcConvertHtmlToPdf_ServerPort = 4037;

}
