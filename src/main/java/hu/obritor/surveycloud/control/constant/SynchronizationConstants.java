/*
 * Event type codes for synchronized changes: insert 0, update 1, delete 2.
 */
package hu.obritor.surveycloud.control.constant;

public class SynchronizationConstants {

    public static final int EVENT_TYPE_INSERT = 0;

    public static final int EVENT_TYPE_UPDATE = 1;

    public static final int EVENT_TYPE_DELETE = 2;
}
