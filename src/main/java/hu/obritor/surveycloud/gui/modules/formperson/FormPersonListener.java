/*
 * Callback by which a row asks its owner to remove it by position.
 */
package hu.obritor.surveycloud.gui.modules.formperson;

public interface FormPersonListener {

    void removePersonForm(int index);
}
