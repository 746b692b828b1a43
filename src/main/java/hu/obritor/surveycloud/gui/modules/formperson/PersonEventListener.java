package hu.obritor.surveycloud.gui.modules.formperson;

/**
 * Handle plus and minus event
 *
 */
public interface PersonEventListener {

    /**
     * On plus clicked
     */
    void onPlusClicked();

    /**
     * On minus clicked
     */
    void onMinusClicked();
}
