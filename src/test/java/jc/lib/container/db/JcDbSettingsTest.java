/*
 * Checks that settings parsed from ini bytes print as expected and survive a save followed by a
 * second parse, with CRLF line breaks coming back as LF.
 */
package jc.lib.container.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JcDbSettingsTest {

	@Test
	void iniBytesRoundTrip() {
		// The password value p=q holds an equals sign, so only the first = on a line may split the
		// key from the value.
		final String ini = "name=main\r\ndriver=" + JcDbSettings.MYSQL_DRIVER + "\r\nurl=jdbc:mysql://db/x?a=b\r\nuser=u\r\npassword=p=q\r\nreadonly=true\r\ntimeout=30\r\nautokeepalive=true\r\n";
		final JcDbSettings s = JcDbSettings.create(ini.getBytes());
		assertEquals("DbSettings(name=main,driver=" + JcDbSettings.MYSQL_DRIVER + ",url=jdbc:mysql://db/x?a=b,login=u,readOnly=true,timeout(sec)=30,autokeepalive=true)", s.toString());
		assertEquals("p=q", s.mPassword);
		final JcDbSettings back = JcDbSettings.create(s.toSaveString().getBytes());
		assertEquals(ini.replace("\r", ""), back.toSaveString());
	}

}
