/*
 * Loads plugin classes named in a system property and forwards start, stop and exit calls to them
 * in the order the property lists them. initializeGlobalPlugins appends to the list on each call,
 * so calling it twice loads each plugin twice; the callPlugins methods then walk that list.
 */
package com.ibm.cics.server.debug;

import com.ibm.cics.ras.CICSRas;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugins that the system property named after the plugin interface
 * lists (class names separated by commas) and calls them.
 */
public class DebugImpl
{
  private final String callerName;
  private final String pluginInterfaceName;
  private final String notFoundKey;
  private final String notCreatedKey;
  private final List<WrapperPlugin> plugins = new ArrayList<WrapperPlugin>();

  public DebugImpl(String callerName, String pluginInterfaceName, String notFoundKey, String notCreatedKey)
  {
    this.callerName = callerName;
    this.pluginInterfaceName = pluginInterfaceName;
    this.notFoundKey = notFoundKey;
    this.notCreatedKey = notCreatedKey;
  }

  public void initializeGlobalPlugins()
  {
    // The property is named after the plugin interface. With no such property there are no plugins
    // and no message.
    String list = System.getProperty(pluginInterfaceName);
    if (list == null)
    {
      return;
    }
    for (String name : list.split(","))
    {
      // Blank entries, as in "A,,B" or a trailing comma, are skipped.
      name = name.trim();
      if (name.length() == 0)
      {
        continue;
      }
      try
      {
        // The class is loaded and initialized through the thread's context class loader. A class
        // that is not a WrapperPlugin fails the cast and lands in the second catch, as does one
        // without an accessible no-argument constructor.
        Class<?> c = Class.forName(name, true, Thread.currentThread().getContextClassLoader());
        plugins.add((WrapperPlugin) c.getDeclaredConstructor().newInstance());
      }
      catch (ClassNotFoundException e)
      {
        CICSRas.getMessageService().msg(4L, callerName, "initializeGlobalPlugins", notFoundKey, "", name);
      }
      catch (Exception e)
      {
        CICSRas.getMessageService().msg(4L, callerName, "initializeGlobalPlugins", notCreatedKey, "", name, e);
      }
    }
  }

  public void callPluginsStart(String className, String methodName)
  {
    // A plugin that throws ends the loop, so later plugins miss the call.
    for (WrapperPlugin p : plugins)
    {
      p.start(className, methodName);
    }
  }

  public void callPluginsStop(String className, String methodName)
  {
    for (WrapperPlugin p : plugins)
    {
      p.stop(className, methodName);
    }
  }

  public void callPluginsExit()
  {
    for (WrapperPlugin p : plugins)
    {
      p.exit();
    }
  }
}
