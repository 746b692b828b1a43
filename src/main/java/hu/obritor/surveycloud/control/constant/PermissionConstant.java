/*
 * Request codes 1 to 3 for the fine location, phone state and external storage permission
 * requests.
 */
package hu.obritor.surveycloud.control.constant;

public class PermissionConstant {

    public static final int PERMISSION_FINE_LOCATION = 1;
    public static final int PERMISSION_READ_PHONE_STATE = 2;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 3;
}
