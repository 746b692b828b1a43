package hu.obritor.surveycloud.control.constant;

/**
 * Integer codes for question types, grouped by tens digit: choice 1x, grid 2x, dropdown 3x, media
 * 4x, instruction 51, section 61 and map pin 71.
 */
public class QuestionTypes {

    /**
     * Within a group, the units digit picks the variant. For example, 13 is the image form of
     * single choice 11.
     */
    public static final int Q_SINGLE_CHOICE = 11;

    public static final int Q_MULTI_CHOICE = 12;

    public static final int Q_IMAGE_SINGLE_CHOICE = 13;

    public static final int Q_IMAGE_MULTI_CHOICE = 14;

    public static final int Q_GRID = 21;

    public static final int Q_GRID_TABULATED = 22;

    public static final int Q_GRID_RANKING = 23;

    public static final int Q_IMAGE_GRID_TABULATED = 24;

    public static final int Q_IMAGE_GRID_RANKING = 25;

    public static final int Q_DROPDOWN_LIST = 31;

    public static final int Q_DROPDOWN_LIST_FILTERABLE = 32;

    public static final int Q_PHOTO = 41;

    public static final int Q_AUDIO = 42;

    public static final int Q_VIDEO = 43;

    public static final int Q_INSTRUCTION = 51;

    public static final int Q_SECTION = 61;

    public static final int GOOGLE_MAP_PIN = 71;
}
