/*
 * Escapes text with the ESAPI encoder for HTML content, HTML attributes, URLs, JavaScript and CSS.
 * The constructor loads an ESAPI properties resource from the classpath and installs it as the
 * global ESAPI configuration that every encoding call then uses. Only URL encoding can fail, and
 * it records the outcome in hasError and errorMessage. main HTML-encodes one line read from
 * standard input.
 */
package com.quavolix.crypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.SecurityConfiguration;
import org.owasp.esapi.errors.EncodingException;
import org.owasp.esapi.reference.DefaultSecurityConfiguration;

public class EsapiGX 
{
	/**
	 * Reflects only the most recent URLEncoding call.
	 */
	private boolean hasError = false;
	private String errorMessage = "";
	
	public EsapiGX()
	{
		Properties prop = new Properties();
		try (InputStream is = this.getClass().getResourceAsStream("/com/quavolix/crypto/ESAPI.properties")) {
			prop.load(is);			
			SecurityConfiguration sc = new DefaultSecurityConfiguration(prop);
			// override is process-wide, so each new instance reinstalls the configuration for all
			// ESAPI callers.
			ESAPI.override(sc);
		} catch (IOException e) {
		}
		
	}
	
//GETTERS
	public boolean isHasError()
	{
		return hasError;
	}	
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	public String HTMLEntityEncoding(String html)
	{
		String retorno = ESAPI.encoder().encodeForHTML(html);
		return retorno;
	}
	
	public String HTMLAttributeEncoding(String att)
	{
		String retorno = ESAPI.encoder().encodeForHTMLAttribute(att);
		return retorno;
	}
	
	public String URLEncoding(String url)
	{
		String retorno = "";
		
		try
		{
			retorno = ESAPI.encoder().encodeForURL(url);
			hasError = false;
			errorMessage = "";
		}
		catch (EncodingException e)
		{
			// The empty string is still returned, so check isHasError to tell a failure from an
			// empty input.
			hasError = true;
			errorMessage = e.getMessage();
		}
		return retorno;
	}
	
	public String JavaScriptEncoding(String js)
	{
		String retorno = ESAPI.encoder().encodeForJavaScript(js);
		return retorno;
	}
	
	public String CSSHexEncoding(String css)
	{
		String retorno = ESAPI.encoder().encodeForCSS(css);
		return retorno;
	}	
	
	public static void main(String[] args) 
	{
		System.out.println("PRUEBA HTML Encoding");
		System.out.println("Ingrese un HTML:");
		EsapiGX e = new EsapiGX();
		
	    BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
	    String HTML = "";
		try {
			// If reading fails, the empty string is encoded.
			HTML = br.readLine();
		} catch (IOException e1) {
		}

		HTML = e.HTMLEntityEncoding(HTML);
		
		System.out.println();
		System.out.println("Resultado:");
		System.out.println(HTML);
	}

}
