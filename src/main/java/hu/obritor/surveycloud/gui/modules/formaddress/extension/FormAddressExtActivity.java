/*
 * Builds an address form from the selected project's column definition string and saves what the
 * user enters. Each definition token is parsed into a column name and a required flag. Tokens
 * whose column has a known label become FormAddressExt rows, prefilled where the selected address
 * has a value. On continue, required rows are checked, non-empty values are written to the address
 * record, and the record is reloaded into application state before the module flow advances.
 */
package hu.obritor.surveycloud.gui.modules.formaddress.extension;

import android.view.Window;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.AddressField;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_form_address_ext)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class FormAddressExtActivity extends BaseActivity {

    @Bean
    AddressDAO addressDAO;
    @App
    SCApplication scApplication;
    @Bean
    ModuleManager moduleManager;
    @Bean
    TaskDAO taskDAO;

    @ViewById
    LinearLayout fieldListLayout;


    /**
     * Rows in display order; both validation and saving walk this list, so the first invalid row
     * is the topmost one.
     */
    private final List<FormAddressExt> formList = new ArrayList<>();
    private List<String> extraColumnNames;

    @AfterViews
    void onViewsCreated() {
        // Must be loaded before the loop, because getLabelText reads it for the extra1..extra10
        // columns.
        extraColumnNames = scApplication.getExtraColumnNames();
        for (AddressField af : getAddressFields()) {
            String columnName = af.getColumnName();
            boolean required = af.isRequired();
            String labelText = getLabelText(columnName);
            // A null label marks an unrecognised column name, and no row is created for it.
            if (labelText != null) {
                FormAddressExt fae = FormAddressExt_.build(this, columnName, labelText, getDefaultValue(columnName), required);
                // house_number and door_number rows get field type 2.
                if (isNumericCol(columnName)) {
                    fae.updateFieldByType(2);
                }
                fieldListLayout.addView(fae);
                formList.add(fae);
            }
        }
    }

    private List<AddressField> getAddressFields() {
        List<AddressField> addressFields = new ArrayList<>();
        // The definition is split on "|" into tokens of the form name(flag). For example,
        // "settlement(true)|street(false)" gives settlement required and street optional. Group 1
        // is the text before the first parenthesis and group 2 the text inside it.
        // Boolean.parseBoolean yields true only for "true", ignoring case; any other flag gives
        // false.
        List<String> cols = Arrays.asList(scApplication.getSelectedProject().getAddressColumnsDef().split("\\|"));
        for (String add : cols) {
            String columnName = RegexUtils.textElement(add, "(.*?)\\((.*?)\\)", 1);
            String required = RegexUtils.textElement(add, "(.*?)\\((.*?)\\)", 2);
            boolean isRequired = Boolean.parseBoolean(required);
            AddressField af = new AddressField(columnName, isRequired);
            addressFields.add(af);
        }
        return addressFields;
    }

    /**
     * Only settlement and street are prefilled from the selected address; every other column
     * starts empty.
     */
    private String getDefaultValue(String columnName) {
        String value;
        Address a = scApplication.getSelectedAddress();
        if (columnName.equals("settlement")) {
            value = a.getSettlement();
        } else if (columnName.equals("street")) {
            value = a.getStreet();
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Fixed columns map to string resources. Column extraN takes its label from index N-1 of
     * extraColumnNames, so "extra3" reads index 2. Any other name returns null.
     */
    private String getLabelText(String columnName) {
        String value;
        switch (columnName) {
            case "settlement":
                value = getStr(R.string.settlement);
                break;
            case "street":
                value = getStr(R.string.street);
                break;
            case "house_number":
                value = getStr(R.string.house_number);
                break;
            case "door_number":
                value = getStr(R.string.door_number);
                break;
            case "description":
                value = getStr(R.string.description);
                break;
            case "country":
                value = getStr(R.string.country);
                break;
            case "region":
                value = getStr(R.string.region);
                break;
            case "floor":
                value = getStr(R.string.floor);
                break;
            case "lat":
                value = getStr(R.string.lat);
                break;
            case "lon":
                value = getStr(R.string.lon);
                break;
            case "extra1":
                value = extraColumnNames.get(0);
                break;
            case "extra2":
                value = extraColumnNames.get(1);
                break;
            case "extra3":
                value = extraColumnNames.get(2);
                break;
            case "extra4":
                value = extraColumnNames.get(3);
                break;
            case "extra5":
                value = extraColumnNames.get(4);
                break;
            case "extra6":
                value = extraColumnNames.get(5);
                break;
            case "extra7":
                value = extraColumnNames.get(6);
                break;
            case "extra8":
                value = extraColumnNames.get(7);
                break;
            case "extra9":
                value = extraColumnNames.get(8);
                break;
            case "extra10":
                value = extraColumnNames.get(9);
                break;
            default:
                value = null;
        }
        return value;
    }


    private boolean isNumericCol(String columnName) {
        return columnName.equals("house_number") || columnName.equals("door_number");
    }

    @Click(R.id.backNextBox)
    void onContinueClicked() {
        if (validateFields()) {
            Address a = scApplication.getSelectedAddress();
            for (FormAddressExt f : formList) {
                String val = f.getValue();
                // Empty fields are not written, so their stored column keeps its current value.
                if (!StringUtils.isEmpty(val)) {
                    addressDAO.updateAddress(a.getId(), f.getColumnName(), val);
                }
            }
            // Reloaded from the DAO so the application's selected address reflects the values just
            // written.
            Address b = addressDAO.getItemById(a.getId());
            scApplication.setSelectedAddress(b);
            moduleManager.onContinue(this);
        }
    }

    private boolean validateFields() {
        for (FormAddressExt f : formList) {
            // Stops at the first required row that is empty and shows a message built as the "the"
            // string, the label and the "is required" string, followed by "!".
            if (f.isRequired() && StringUtils.isEmpty(f.getValue())) {
                showMessage(getStr(R.string.the) + " " + f.getLabelText() + " " + getStr(R.string.is_required) + "!");
                return false;
            }
        }
        return true;
    }

    /**
     * An empty override means the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
