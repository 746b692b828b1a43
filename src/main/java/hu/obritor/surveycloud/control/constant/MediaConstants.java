/*
 * Integer codes for media kinds, with NO_MEDIA as zero, plus a file extension per kind and a
 * file-name prefix.
 */
package hu.obritor.surveycloud.control.constant;

public class MediaConstants {

    public static final int NO_MEDIA = 0;

    public static final int MEDIA_AUDIO = 1;

    public static final int MEDIA_VIDEO = 2;

    public static final int MEDIA_PHOTO = 3;

    public static final String AUDIO_EXTENSION = ".3gpp";

    public static final String VIDEO_EXTENSION = ".mp4";

    public static final String PHOTO_EXTENSION = ".jpg";

    public static final String UNSYNC_MEDIA_PREFIX = "unsynchronized_";

}
