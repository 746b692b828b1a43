/*
 * Runs the questionnaire module end to end under Robolectric. Questions, response items, jumps,
 * preconditions, set tasks and icons are stored through the DAOs, then the address list's New
 * address button leads on to QuestionnaireActivity_. The screen is driven by clicking visible text
 * views by their label and read through the fragment tagged questionFragment. Results are checked
 * in ResultDAO_ under keys of the form questionId.itemId. Each test declares its questions with
 * question() first, because startQuestionnaire() inserts the collected lists only once. Background
 * loading is awaited by short sleeps between looper idles, bounded to 500 rounds.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pribeza.maps.AntaresMapTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.db.dao.IconDAO_;
import hu.obritor.surveycloud.db.dao.JumpDAO_;
import hu.obritor.surveycloud.db.dao.PreconditionDAO_;
import hu.obritor.surveycloud.db.dao.QuestionDAO_;
import hu.obritor.surveycloud.db.dao.QuestionnaireDAO_;
import hu.obritor.surveycloud.db.dao.ResponseItemDAO_;
import hu.obritor.surveycloud.db.dao.ResultDAO_;
import hu.obritor.surveycloud.db.dao.SetTaskDAO_;
import hu.obritor.surveycloud.db.dao.TaskDAO_;
import hu.obritor.surveycloud.gui.modules.ModuleRun;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.contactsheet.ContactSheetActivity_;
import hu.obritor.surveycloud.gui.modules.questionnaire.map_pin.GoogleMapPinQFragment;
import hu.obritor.surveycloud.thrift.object.Icon;
import hu.obritor.surveycloud.thrift.object.IconBinding;
import hu.obritor.surveycloud.thrift.object.Jump;
import hu.obritor.surveycloud.thrift.object.Precondition;
import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.Questionnaire;
import hu.obritor.surveycloud.thrift.object.ResponseItem;
import hu.obritor.surveycloud.thrift.object.Result;
import hu.obritor.surveycloud.thrift.object.SetTask;
import hu.obritor.surveycloud.thrift.object.Task;

import stubs.googlemap.GoogleMapStandIn;

/**
 * The project's modules (new address, then the questionnaire) are run by ModuleManager from
 * the project screen; the questionnaire is stored through the real DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    private ModuleRun run;
    private Application app;
    /**
     * Filled by question() and inserted by startQuestionnaire(), so every question must be
     * declared before that call.
     */
    private final List<Question> questions = new ArrayList<>();
    private final List<ResponseItem> items = new ArrayList<>();

    @Before
    public void linkUser() throws Exception {
        // The project runs the address list with a plus button and then the questionnaire, which
        // is why New address leads to it.
        run = new ModuleRun(3, "ADDRESS_LIST_PLUS", "QUESTIONNAIRE");
        app = run.app;
    }

    @Test
    public void choiceJumpPreconditionValidationAndEnd() throws Exception {
        // Answers get item ids id*10+n and values n: Yes is 1011 with value "1", No is 1012 with
        // value "2". Jump 1 is attached here.
        question(101, 11, "Do you have a car?", "Yes", "No").setJump("1");
        question(102, 12, "Which brands?", "Brand A", "Brand B");
        question(103, 51, "Thank you, brand A owner").setPrecondition("1");
        // [Q1#2] shows the label of item 2 of the question with custom id Q1 when that item was
        // chosen. "No" gives "You said No.", while "Yes" leaves it empty.
        question(104, 11, "You said [Q1#2]. Buy again?", "Yes", "No");
        questions.get(0).setCustomId("Q1");
        Jump toLast = new Jump();
        toLast.setId(1);
        // The rule reads result key 101.1012, so answering No (value '2') goes straight on to
        // question 104.
        toLast.setJumpDef("101.1012 = '2'");
        toLast.setJumpTarget(104);
        JumpDAO_.getInstance_(app).insertItems(Arrays.asList(toLast));
        Precondition brandA = new Precondition();
        brandA.setId(1);
        // Question 103 is shown only when Brand A, item 1021 with value '1', was chosen.
        brandA.setPreconditionDef("102.1021 = '1'");
        PreconditionDAO_.getInstance_(app).insertItems(Arrays.asList(brandA));
        Activity screen = startQuestionnaire();

        assertEquals("Do you have a car?", shownQuestion(screen));
        click(screen, "Yes");
        click(screen, "Next");
        assertEquals("Which brands?", shownQuestion(screen));
        click(screen, "Brand B");
        click(screen, "Next");
        assertEquals("You said . Buy again?", shownQuestion(screen)); // 103 skipped: no brand A
        // Next with 104 unanswered raises the required-fields toast and stays on the page.
        click(screen, "Next");
        assertEquals(app.getString(R.string.required_fields), ShadowToast.getTextOfLatestToast());
        assertEquals("You said . Buy again?", shownQuestion(screen));

        // Two steps back reach the first question, because 103 was never visited.
        click(screen, "Previous");
        click(screen, "Previous");
        assertEquals("Do you have a car?", shownQuestion(screen));
        click(screen, "No");
        click(screen, "Next");
        assertEquals("You said No. Buy again?", shownQuestion(screen)); // jumped over 102 and 103
        click(screen, "Yes");
        click(screen, "Next");
        // btnLeft on the end dialog confirms finishing. Idling lets the results and the task be
        // saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        Task task = SCApplication_.getInstance().getSelectedTask();
        Map<String, Result> stored = ResultDAO_.getInstance_(app).getResults(task.getId());
        assertEquals(2, stored.size()); // the answer to 102 went with the jump
        assertEquals("2", stored.get("101.1012").getValue());
        assertEquals("1", stored.get("104.1041").getValue());
        task = TaskDAO_.getInstance_(app).getItemById(task.getId());
        // The task is read back from the database: finishing closed it and marked it successful.
        assertEquals(1, task.getIsClosed());
        assertEquals(1, task.getSuccessful());
    }

    @Test
    public void everyQuestionTypeRendersThenInterruptAndResume() throws Exception {
        // Set task 1, CAN_BE_EMPTY, is attached to every question below, so Next passes with no
        // answers and each type can be stepped through.
        SetTask canBeEmpty = new SetTask();
        canBeEmpty.setId(1);
        canBeEmpty.setDefinition("CAN_BE_EMPTY");
        SetTaskDAO_.getInstance_(app).insertItems(Arrays.asList(canBeEmpty));
        int[] types = {13, 14, 21, 22, 23, 24, 25, 31, 32, 41, 42, 43, 51, 71};
        question(1, 61, "Section"); // the marker of the only section, which is not shown or saved
        for (int type : types) {
            Question question = question(type, type, "Type " + type, "A", "B");
            question.setSetTask("1");
            // Types 21 to 25 get two row questions as children, with ids type*10+1 and type*10+2.
            // These equal that question's own item ids (211 and 212 for type 21), and the bindings
            // below tell them apart by their binding type.
            if (type / 10 == 2) {
                question(type * 10 + 1, 11, "Row 1").setParent(type);
                question(type * 10 + 2, 11, "Row 2").setParent(type);
            }
        }
        // Every question and item, rows included, is bound to icon 1, with binding ids counting up
        // from 1.
        List<IconBinding> bindings = new ArrayList<>();
        for (Question question : questions) {
            bindings.add(iconBinding(bindings.size() + 1, question.getId(), "question"));
        }
        for (ResponseItem item : items) {
            bindings.add(iconBinding(bindings.size() + 1, item.getId(), "response_item"));
        }
        Icon icon = new Icon();
        icon.setId(1);
        icon.setName("icon.png");
        IconDAO_.getInstance_(app).insertIcons(Arrays.asList(icon));
        IconDAO_.getInstance_(app).insertBindings(bindings);
        // where the sync writes it: the icon folder of the questionnaire
        try (OutputStream file = new FileOutputStream(new File(SCApplication_.getInstance().getIconFolder(5), "icon.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        Activity screen = startQuestionnaire();

        ImageView firstIcon = null;
        // Up to 500 rounds of sleeping and idling, until the first R.id.imageView found carries an
        // 8 pixel wide drawable.
        for (int i = 0; i < 500 && (firstIcon == null || firstIcon.getDrawable().getIntrinsicWidth() != 8); i++) {
            sleep(10); // the grid is filled once laid out, its icons decoded in the background
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            firstIcon = screen.findViewById(R.id.imageView);
        }
        assertEquals(8, firstIcon.getDrawable().getIntrinsicWidth()); // the icon, not the placeholder
        // Only the typed questions get a page, in declaration order; the section marker and the
        // row questions never appear on their own.
        for (int type : types) {
            assertEquals("Type " + type, shownQuestion(screen));
            click(screen, "Next");
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick(); // not finished yet
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick(); // interrupt
        assertTrue(screen.isFinishing());
        // Interrupting finishes the questionnaire and opens the contact sheet.
        assertEquals(ContactSheetActivity_.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Reopening with the same intent resumes at the last question shown, not at the start.
        assertEquals("Type 71", shownQuestion(open(screen.getIntent()))); // back where it stopped
    }

    @Test
    public void mapPinPlacedAndStored() throws Exception {
        // Type 71 is the map pin; its items 2011 and 2012 receive latitude and longitude.
        question(201, 71, "Where is the building?", "Latitude", "Longitude");
        Activity screen = startQuestionnaire();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the map is shown and asked for a second later
        GoogleMapPinQFragment pin = (GoogleMapPinQFragment) screen.getFragmentManager().findFragmentByTag("questionFragment");
        assertEquals(View.VISIBLE, pin.getView().findViewById(R.id.mapPinFragment).getVisibility());
        GoogleMapStandIn map = new GoogleMapStandIn();
        pin.onMapReady(map.map);
        // The fragment starts the map as satellite, and the radio in the filter panel switches it
        // to normal.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.state.values.get("MapType"));
        pin.getView().findViewById(R.id.btnView).performClick();
        pin.getView().findViewById(R.id.radioMapTypeNormal).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.state.values.get("MapType"));

        map.clickMap(new LatLng(47.5, 19.0));
        map.clickMap(new LatLng(47.9025, 20.3772));
        // The second click moves the single pin rather than adding another.
        assertEquals(1, map.markers.size()); // the pin moved
        assertEquals(new LatLng(47.9025, 20.3772), map.markers.get(0).values.get("Position"));
        assertEquals("47.9025;20.3772", ((TextView) pin.getView().findViewById(R.id.coordinateValue)).getText().toString());
        // A simulated GPS fix gives My location a position to move the camera to.
        AntaresMapTest.simulate(AntaresMapTest.fix(LocationManager.GPS_PROVIDER, 47.91, 20.38, 0, 0));
        pin.getView().findViewById(R.id.btnMyLocation).performClick(); // to the fix, at the same zoom
        assertEquals(new LatLng(47.91, 20.38), map.camera.target);
        assertEquals(17, map.camera.zoom, 0);
        click(screen, "Next");
        Map<String, Result> stored = ResultDAO_.getInstance_(app).getResults(SCApplication_.getInstance().getSelectedTask().getId());
        // Next stores the pin as strings: latitude under item 2011, longitude under 2012.
        assertEquals("47.9025", stored.get("201.2011").getValue());
        assertEquals("20.3772", stored.get("201.2012").getValue());
    }

    /** Stores the questions, then starts the project's modules as its project screen does. */
    private Activity startQuestionnaire() throws Exception {
        // Id 5 links the project to the questionnaire, whose id question() also sets on every
        // question and item.
        run.project.setQuestionnaireId(5);
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setId(5);
        questionnaire.setVersion(1);
        QuestionnaireDAO_.getInstance_(app).insertItem(questionnaire);
        QuestionDAO_.getInstance_(app).insertItems(questions);
        ResponseItemDAO_.getInstance_(app).insertItems(items);

        // New address on the address list starts the next module, and the Intent it started is
        // opened as the questionnaire.
        Robolectric.buildActivity(AddressActivity_.class, run.start()).setup().get()
                .findViewById(R.id.btnNewAddress).performClick();
        return open(ModuleRun.nextStarted());
    }

    /**
     * Builds the screen, then waits up to 500 rounds for the question fragment, returning the
     * screen either way.
     */
    private static Activity open(Intent questionnaire) {
        Activity screen = Robolectric.buildActivity(QuestionnaireActivity_.class, questionnaire).setup().get();
        for (int i = 0; i < 500 && screen.getFragmentManager().findFragmentByTag("questionFragment") == null; i++) {
            sleep(10); // the questions are loaded in the background
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    /**
     * A question's order is its declaration position. Its answers are numbered from 1 in both
     * order and value, and every item gets type 3.
     */
    private Question question(long id, int type, String text, String... answers) {
        Question question = new Question();
        question.setId(id);
        question.setType(type);
        question.setValue(text);
        question.setQuestionnaireId(5);
        question.setOrder(questions.size());
        questions.add(question);
        for (int i = 0; i < answers.length; i++) {
            ResponseItem item = new ResponseItem();
            item.setId(id * 10 + i + 1);
            item.setQuestionnaireId(5);
            item.setQuestionId(id);
            item.setType(3);
            item.setOrder(i + 1);
            item.setLabel(answers[i]);
            item.setValue("" + (i + 1));
            items.add(item);
        }
        return question;
    }

    private static IconBinding iconBinding(long id, long itemId, String type) {
        IconBinding binding = new IconBinding();
        binding.setId(id);
        binding.setIconId(1);
        binding.setItemId(itemId);
        binding.setType(type);
        return binding;
    }

    /**
     * Returns the text as shown, with placeholders such as [Q1#2] already filled in.
     */
    private static String shownQuestion(Activity screen) {
        View question = screen.getFragmentManager().findFragmentByTag("questionFragment").getView();
        return ((TextView) question.findViewById(R.id.questionTV)).getText().toString();
    }

    /** Clicks the visible text view with that text and lets the step's animation run. */
    private static void click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The text doubles as the failure message.
        assertNotNull(text, view);
        view.performClick();
        // Two seconds gives the page change's animation time to finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE prunes its whole subtree, so only
     * visible labels match, and the first match wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Turns the interrupt into an unchecked exception so the helpers need no throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
