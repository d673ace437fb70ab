/*
 * Keeps two static lists of callbacks, one for JVM re-initialization and one for tidy-up, and
 * calls every registered object in the order it was added. A duplicate registration is called
 * twice, and nothing is ever removed.
 */
package com.ibm.cics.server;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** Keeps the registered objects that are driven at JVM re-initialization
 *  and at tidy-up.
 */
public class WrapperHelper {

  @SuppressWarnings("unused")
  private static final String SCCSID =
      "@(#) API/jcics/com/ibm/cics/server/WrapperHelper.java, "
          + "Java-API, R660, PM23305 1.12.1.3 10/04/22 16:03:08";

  /**
   * These are plain LinkedLists with no synchronization, so registering while a drive method is
   * iterating can make the iterator fail.
   */
  private static List<ResetOnInitialization> classesToInitialize =
      new LinkedList<ResetOnInitialization>();
  private static List<TidyUpOnTermination> classesToTidyUp =
      new LinkedList<TidyUpOnTermination>();

  public static void registerTerminator(TidyUpOnTermination item) {
    classesToTidyUp.add(item);
  }

  public static void registerInitializer(ResetOnInitialization item) {
    classesToInitialize.add(item);
  }

  public static void driveReInit() {
    Iterator<ResetOnInitialization> objects =
        classesToInitialize.iterator();

    while (objects.hasNext()) {
      ResetOnInitialization obj = objects.next();
      // An exception thrown by one callback leaves the loop, so the objects registered after it
      // are not driven.
      obj.drive_ibmJVMReinitialize();
    }
  }

  public static void driveTidyUp() {
    Iterator<TidyUpOnTermination> objects = classesToTidyUp.iterator();

    while (objects.hasNext()) {
      TidyUpOnTermination obj = objects.next();
      obj.drive_ibmJVMTidyUp();
    }
  }
}
