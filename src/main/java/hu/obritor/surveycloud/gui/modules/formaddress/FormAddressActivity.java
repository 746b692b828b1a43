/*
 * Lets the user pick one of two mutually exclusive options and then moves on through the module
 * flow. After the views exist, two ChoosableElem rows are built and registered by response item
 * id; selection callbacks from those rows update the single current selection. On continue, the
 * selection is validated. For item 1, its value is read as a count and a random floor is drawn and
 * shown in a dialog before continuing. For item 0, the activity continues straight away. The
 * system back button is ignored.
 */
package hu.obritor.surveycloud.gui.modules.formaddress;

import android.view.Window;
import android.widget.LinearLayout;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.events.SelectResponseListener;
import hu.obritor.surveycloud.control.modules.ModuleManager;
import hu.obritor.surveycloud.db.dao.AddressDAO;
import hu.obritor.surveycloud.db.dao.StartPointDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.gui.BaseActivity;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageDialog;
import hu.obritor.surveycloud.gui.common.dialog.message.MessageEventListener;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem;
import hu.obritor.surveycloud.gui.modules.questionnaire.common.ChoosableElem_;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.activity_form_address)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class FormAddressActivity extends BaseActivity implements SelectResponseListener {

    @Bean
    AddressDAO addressDAO;
    @Bean
    StartPointDAO addressStartPointDAO;
    @App
    SCApplication scApplication;
    @Bean
    ModuleManager moduleManager;
    @Bean
    TaskDAO taskDAO;

    @ViewById
    LinearLayout flatTypeBox;

    /**
     * Maps response item id (0 or 1) to its row, so a selection callback that only carries the
     * ResponseItem can be turned back into the view that raised it.
     */
    private final Map<Long, ChoosableElem> choosableMap = new HashMap<>();

    /**
     * Null whenever nothing is selected; validate rejects that case before any code dereferences
     * it.
     */
    private ChoosableElem selectedChoosable = null;

    @AfterViews
    void onViewsCreated() {
        // Rows appear in the order they are added, so item 0 comes first and item 1 second.
        ChoosableElem se = createChoosableGender(true);
        choosableMap.put(se.getResponseItemId(), se);
        flatTypeBox.addView(se);

        se = createChoosableGender(false);
        choosableMap.put(se.getResponseItemId(), se);
        flatTypeBox.addView(se);
    }

    /**
     * Builds a row with question type 11 and an item whose id and value are both 0 or both 1, with
     * item type 3 or 2. The activity is passed as listener so selection changes arrive in
     * onSelectResponse.
     */
    private ChoosableElem createChoosableGender(boolean isSingle) {
        Question question = new Question();
        question.setType(11);
        ResponseItem item = new ResponseItem();
        item.setId(isSingle ? 0 : 1);
        item.setValue(isSingle ? "0" : "1");
        item.setLabel(getStr(isSingle ? R.string.single_flat : R.string.multi_flat));
        item.setType(isSingle ? 3 : 2);
        return ChoosableElem_.build(this, question, item, null, this);
    }

    @Click(R.id.backNextBox)
    void onContinueClicked() {
        hideKeyBoard();
        if (!validate()) return;
        // Reaching here means validate passed: a row is selected, and if it is item 1 its value
        // parses to an integer of at least 1.
        if (selectedChoosable.getResponseItemId() == 1) {
            drawFloor();
        } else {
            moduleManager.onContinue(this);
        }
    }

    private void drawFloor() {
        // Validate has already ensured s >= 1, so nextInt(s) cannot throw. The drawn number lies
        // in 0..s-1; for example, s = 3 yields 0, 1 or 2.
        final int s = Integer.parseInt(selectedChoosable.getValue());
        final int drawNum = new Random().nextInt(s);
        final String msg = getStr(R.string.drawn_floor) + "  " + drawNum + ".";
        final MessageDialog messageDialog = new MessageDialog(getStr(R.string.floor_draw), msg
                , getStr(R.string.ok));
        // The flow continues only from the OK button handler. The back-button handler is empty, so
        // that path stays on the dialog.
        messageDialog.createClickEvent(this, new MessageEventListener() {
            @Override
            public void btnPress() {
                messageDialog.close();
                moduleManager.onContinue(FormAddressActivity.this);
            }

            @Override
            public void btnBackPress() {
            }
        });
        // Not cancelable, so the dialog can only be left through its button, which also continues
        // the flow.
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    private boolean validate() {
        if (selectedChoosable == null) {
            showMessage(getStr(R.string.please_choose_one));
            return false;
        }
        // Only item 1 needs a value; item 0 passes with just a selection.
        if (selectedChoosable.getResponseItemId() == 1) {
            if (StringUtils.isEmpty(selectedChoosable.getValue())) {
                showMessage(getStr(R.string.multi_flat_empty));
                return false;
            }
            // parseInt throws on text that is not an integer; such text is rejected here like
            // values below 1.
            int floors;
            try {
                floors = Integer.parseInt(selectedChoosable.getValue());
            } catch (NumberFormatException e) {
                floors = 0;
            }
            if (floors < 1) {
                showMessage(getStr(R.string.multi_flat_zero));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSelectResponse(Question question, ResponseItem responseItem, boolean selected) {
        // Choosing a different row clears the previous one's visual selection, so at most one row
        // appears selected at a time.
        if (selectedChoosable != null && selectedChoosable.getResponseItemId() != responseItem.getId()) {
            selectedChoosable.setSelected(false);
        }
        if (selected) {
            selectedChoosable = choosableMap.get(responseItem.getId());
        } else {
            // A deselect leaves nothing chosen, and continue will then ask the user to choose.
            selectedChoosable = null;
        }
    }

    /**
     * An empty override means the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
