package jc.lib.container.db;

/**
 * The test database's settings: a system property or else the environment variable of the same
 * name (JC_TEST_DB_URL, JC_TEST_DB_USER, JC_TEST_DB_PASSWORD; tools/test.sh exports them).
 */
public final class TestDb {

	public static String setting(final String pName) {
		final String ret = System.getProperty(pName, System.getenv(pName));
		if (ret == null) throw new IllegalStateException(pName + " is not set: run tools/test.sh or export it");
		return ret;
	}

	public static JcDbSettings settings(final String pName, final boolean pReadOnly, final boolean pKeepAlive) {
		final String ini = "name=" + pName + "\ndriver=" + JcDbSettings.MYSQL_DRIVER + "\nurl=" + setting("JC_TEST_DB_URL") + "\nuser=" + setting("JC_TEST_DB_USER") + "\npassword=" + setting("JC_TEST_DB_PASSWORD") + "\nreadonly=" + pReadOnly + "\nautokeepalive=" + pKeepAlive + "\n";
		return JcDbSettings.create(ini.getBytes());
	}

}
