package com.ibm.cics.server;

import com.ibm.cics.ras.CICSRas;
import com.ibm.cics.ras.RASInitializationProtector;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Sets up the default system properties for the Java Virtual Machine in a
 * CICS environment.
 *
 */
class CicsProperties 
      {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. 5655-S97 (c) Copyright Example Corp. 2001, 2007 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** Track ID information. @(#)tag */
	private final static String sccsid = "@(#) Wrapper/jwrap/com/ibm/cics/server/CicsProperties.java, Java-API, R660, PM23305 1.30.1.3 10/04/22 16:01:57";
	private static final String thisClassName = "com.ibm.cics.server.CicsProperties";

	/**
	 * Every default goes through ensurePropertyIsSet, so a value that is already present wins. A
	 * value set earlier in this method takes precedence over a later default for the same key.
	 */
	static void setDefaultSystemProperties()
	{
		final String methodName = "setDefaultSystemProperties";
		if (collectingTrace()) {
			CICSRas.getTraceService().entry(thisClassName, methodName);
		}
		boolean trLev2 = false;
		if (collectingTrace()) {
			// The level is read once, and the later trace checks in this method reuse trLev2.
			trLev2 = CICSRas.getTraceService().isLoggable(4096L);
		}
		// Get a copy of the properties passed in from the command line
		Properties props = new Properties(System.getProperties());
		
        // If an ORBClass has not been supplied, then set up to use the CICS
        // one
        ensurePropertyIsSet(props, "org.omg.CORBA.ORBClass", "com.ibm.cics.iiop.orb.ORB");
        
        
        // Load the JNDI properties bundle only when
        // com.ibm.cics.ejs.loadjndiproperties is "true".
        
        String loadProps = System.getProperty("com.ibm.cics.ejs.loadjndiproperties");
        // loadProps is read straight from the system properties. Any value other than "true",
        // ignoring case, skips the bundle.
        if(loadProps != null &&
           loadProps.equalsIgnoreCase("true")) 
        	{
            try {
             // Get the JNDI property Bundle
              ResourceBundle jndibundle = ResourceBundle.getBundle("jndi");
              // If the bundle is setup, then try to load all of the jndi properties
              // into the VM
              if (jndibundle != null) {
                // Bundle entries are applied before the java.naming defaults below, so a bundle
                // value for those keys wins.
                Enumeration<String> bundleKeys = jndibundle.getKeys();
                while( bundleKeys.hasMoreElements() )
		{
                  // Get the next key and its value
                  String key = bundleKeys.nextElement();
                  String value = jndibundle.getString(key);
                  ensurePropertyIsSet(props, key, value);
                }
              }
            } catch( MissingResourceException mre ) {
              // The file jndi.properties was not found.
            }
          }
         
        // Use the WebSphere implementation of java.naming.
        ensurePropertyIsSet(props, "java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
        ensurePropertyIsSet(props, "java.naming.factory.url.pkgs", "com.ibm.ws.naming");

        /*
         * Check SNS awareness
         */
        if (trLev2) {
			CICSRas.getTraceService().trace(
					2048L,
					thisClassName, methodName + " 001",
					"Checking SNS awareness property");
		}
       
		String WebSphereSNSmodePropertyName = "com.ibm.websphere.naming.namespaceroot";
		String WebSphereSNSmode;

		/*
		 * Check for existence of LDAP specific parameter to decide on
		 * optimum operation
		 */
		if (props.getProperty("com.ibm.ws.naming.ldap.noderootrdn") == null) {
			// Default - no LDAP specific config option is present.
			WebSphereSNSmode = "treeinfrastructureroot";
			// In this branch the key is known to be unset, so the default is always written.
			ensurePropertyIsSet(props,
					"com.ibm.ws.naming.ldap.noderootrdn",
					"ibm-wsnName=undefined");
		}

		else {
			// LDAP config is supplied.
			WebSphereSNSmode = "bootstraphostroot";
		}

		if (trLev2) {
			CICSRas.getTraceService().trace(
					2048L,
					thisClassName,
					methodName + " 002",
					WebSphereSNSmodePropertyName + "=" + WebSphereSNSmode);
		}

		/*
		 * Decide from the name server URL whether we're operating in
		 * CosNaming, or LDAP
		 */
		String NServerURL = props.getProperty("com.ibm.cics.ejs.nameserver");

		// A value of 4 chars or fewer, such as "ldap" alone, takes the default CosNaming path.
		// Example: a URL starting "iiop:" gives NSprotocol "iiop".
		if (NServerURL != null && NServerURL.length() > 4) {
			// We were given a CICS NAMESERVER value
			String NSprotocol = NServerURL.substring(0, 4);

			if (trLev2) {
				CICSRas.getTraceService().trace(
						2048L,
						thisClassName,
						methodName + " 006",
						"Nameserver property is set to (" + NServerURL + ")");
			}
			if (NSprotocol.equalsIgnoreCase("iiop")) {
				if (trLev2) {
					CICSRas.getTraceService().trace(
							2048L,
							thisClassName,
							methodName + " 007",
							"Configuring for CosNaming");
				}
				WebSphereSNSmode = "bootstraphostroot";
				// This uses setProperty, not ensurePropertyIsSet, so for iiop the LDAP config is
				// overwritten with an empty string even when one was supplied.
				props.setProperty("com.ibm.ws.naming.ldap.config", "");
				ensurePropertyIsSet(props,
						"java.naming.provider.url",
						NServerURL);
			}

			// When the prefix is neither iiop nor ldap, neither branch runs and WebSphereSNSmode
			// keeps the value chosen from noderootrdn.
			if (NSprotocol.equalsIgnoreCase("ldap")) {
				if (trLev2) {
					CICSRas.getTraceService().trace(
							2048L,
							thisClassName,
							methodName + " 008",
							"Configuring for LDAP");
				}
				ensurePropertyIsSet(
						props,
						"com.ibm.ws.naming.ldap.masterurl",
						NServerURL);
				ensurePropertyIsSet(
						props,
						"com.ibm.ws.naming.ldap.config",
						"local");
				
			}
		} else {
			// We were *not* given a Nameserver URL to work with, so
			// default to CosNaming.
			if (trLev2) {
				CICSRas.getTraceService().trace(
						2048L,
						thisClassName,
						methodName + " 009",
						"CICS NameServer property not found - Defaulting to CosNaming");
			}
			WebSphereSNSmode = "bootstraphostroot";
		}
		
		// Now assign the namespace mode to whatever it was set to
		ensurePropertyIsSet(props,
				WebSphereSNSmodePropertyName, WebSphereSNSmode);

        // Implementation to be used by SNS
        ensurePropertyIsSet(props, "com.ibm.ws.naming.implementation", "WsnLdap");
        
        // Caching configuration for the NameSpace cache
        ensurePropertyIsSet(props, "com.ibm.websphere.naming.jndicache.cacheobject", "populated");
        ensurePropertyIsSet(props, "com.ibm.websphere.naming.jndicache.maxcachelife", "20");

        // The JVM may use IIOP, SO tell it which implementation to use.
        ensurePropertyIsSet(props, "com.ibm.CORBA.ORBInit", "com.ibm.cics.iiop.ORBFactory");

        // Don't cache DNS lookups
        ensurePropertyIsSet(props, "sun.net.inetaddr.ttl", "0");
                
        // props has the old system properties as its defaults, so getProperty falls back to them
        // while new values go only into props. After this call those defaults stay visible through
        // the new system properties.
        System.setProperties(props);
		// For the exit trace, use a copy of the properties with the
		// credentials masked out.
		Properties props2 = null;
		if (collectingTrace() && CICSRas.getTraceService().isLoggable(4096L)) {
			// Masking is done on a clone so the real credentials stay in the system properties.
			// The clone shares the same defaults, and setProperty on it only shadows them.
			props2 = (Properties) props.clone();
			if (props2.getProperty("java.naming.security.credentials") != null) {
				props2.setProperty("java.naming.security.credentials", "*****");
			}
		}
		
		if (collectingTrace()) {
			CICSRas.getTraceService().exit(thisClassName, methodName, props2);
		}
	}
	static void ensurePropertyIsSet(Properties props, String property,
			String defaultValue) {
		final String methodName = "ensurePropertyIsSet";
		boolean trLevel2 = false;
		if (collectingTrace()) {
			trLevel2 = CICSRas.getTraceService().isLoggable(4096L);
		}
		boolean isCredentials = property.equals("java.naming.security.credentials");
		if (trLevel2) {
			// If we're tracing at level 2, mask out credentials property
			if (isCredentials) {
				CICSRas.getTraceService().entry(thisClassName, methodName,
						property, "*****");
			} else {
				CICSRas.getTraceService().entry(thisClassName, methodName,
						property, defaultValue);
			}
		}
		// The default is applied only when the lookup returns null, checking own entries first and
		// then defaults; an empty string counts as set.
		String initialValue = props.getProperty(property);
		if (initialValue == null) {
			props.put(property, defaultValue);
		}
		if (trLevel2) {
			// The exit trace reports the prior value, or null when the default was applied; a
			// non-null credential is masked.
			CICSRas.getTraceService().exit(thisClassName, methodName,
					(isCredentials && initialValue != null) ? "*****" : initialValue);
		}
	}
	/**
	 * This is evaluated on every call rather than cached.
	 */
	private static boolean collectingTrace() {
		// This determines the value of the switch for Ras (Reliability,
		// Availability, Serviceability) at boot time

		if (RASInitializationProtector.passTraceToCICS()) {
			return true;
		} else {
			return false;
		}
	}

    }
