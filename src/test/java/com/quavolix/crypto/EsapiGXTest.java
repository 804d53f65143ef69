/*
 * Tests for EsapiGX that check each encoder against a short sample. They also run main with a
 * redirected standard input and expect it to print the HTML-entity-encoded line after a
 * "Resultado:" label. A failing ESAPI configuration is used to check the URL encoder's error flag
 * and message.
 */
package com.quavolix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.reference.DefaultSecurityConfiguration;

public class EsapiGXTest
{
	@Test
	public void mainPrintsTheEncodedLine() throws Exception
	{
		// The real streams are saved so the finally block can restore them even if main throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream("<b>x & y</b>\n".getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			EsapiGX.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		// Carriage returns are removed so the check also passes with CRLF line endings.
		String text = printed.toString("UTF-8").replace("\r", "");
		assertTrue(text, text.endsWith("Resultado:\n&lt;b&gt;x &amp; y&lt;&#x2f;b&gt;\n"));
	}

	@Test
	public void htmlEntityEncoding()
	{
		assertEquals("&lt;i&gt;", new EsapiGX().HTMLEntityEncoding("<i>"));
	}

	@Test
	public void htmlAttributeEncoding()
	{
		assertEquals("a&#x20;b", new EsapiGX().HTMLAttributeEncoding("a b"));
	}

	@Test
	public void javaScriptEncoding()
	{
		assertEquals("\\x27", new EsapiGX().JavaScriptEncoding("'"));
	}

	@Test
	public void cssHexEncoding()
	{
		// The trailing space ends the CSS hex escape, so any hex digits that follow are not read
		// as part of it.
		assertEquals("\\3b ", new EsapiGX().CSSHexEncoding(";"));
	}

	@Test
	public void urlEncoding()
	{
		EsapiGX e = new EsapiGX();
		assertEquals("a+b%26c", e.URLEncoding("a b&c"));
		assertFalse(e.isHasError());
	}

	@Test
	public void urlEncodingFailureSetsTheFlagsUntilTheNextSuccess() throws Exception
	{
		EsapiGX e = new EsapiGX();
		Properties prop = new Properties();
		prop.load(EsapiGX.class.getResourceAsStream("/com/quavolix/crypto/ESAPI.properties"));
		prop.setProperty("Encryptor.CharacterEncoding", "no-such-charset");
		// An unknown charset name is installed for ESAPI, which makes the URL encoder fail.
		ESAPI.override(new DefaultSecurityConfiguration(prop));
		assertEquals("", e.URLEncoding("a b"));
		assertTrue(e.isHasError());
		assertEquals("Encoding failure", e.getErrorMessage());

		new EsapiGX();
		// The same instance must succeed again and clear both the flag and the message.
		assertEquals("a+b", e.URLEncoding("a b"));
		assertFalse(e.isHasError());
		assertEquals("", e.getErrorMessage());
	}
}
