/*
 * Runs a project's configured chain of screens ("modules") one after another. start shows a
 * progress dialog and builds the module list from the selected project's comma-separated module
 * ids. It then reads an optional translation spreadsheet off the UI thread and, back on the UI
 * thread, launches module 0. The current position lives in preferences under "module_index" and is
 * shared by renderModule, onContinue, saveModule and stop: onContinue advances it, onExit copies
 * it into the selected task's questions history as an M(n) marker, and stop resets it to 0.
 */
package hu.obritor.surveycloud.control.modules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import hu.obritor.surveycloud.R;
import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.preferences.PreferencesManager;
import hu.obritor.surveycloud.db.dao.ContactSheetItemDAO;
import hu.obritor.surveycloud.db.dao.ModuleDAO;
import hu.obritor.surveycloud.db.dao.SetTaskDAO;
import hu.obritor.surveycloud.db.dao.TaskDAO;
import hu.obritor.surveycloud.db.object.ContactSheetItemGroup;
import hu.obritor.surveycloud.gui.modules.address.AddressActivity_;
import hu.obritor.surveycloud.gui.modules.contactsheet.ContactSheetActivity_;
import hu.obritor.surveycloud.gui.modules.formaddress.FormAddressActivity_;
import hu.obritor.surveycloud.gui.modules.formaddress.extension.FormAddressExtActivity_;
import hu.obritor.surveycloud.gui.modules.formperson.FormPersonActivity_;
import hu.obritor.surveycloud.gui.modules.formperson.extension.FormPersonExtActivity_;
import hu.obritor.surveycloud.gui.modules.gps.GPSActivity_;
import hu.obritor.surveycloud.gui.modules.map.dsm.DsmMapActivity_;
import hu.obritor.surveycloud.gui.modules.map.google.GoogleMapActivity_;
import hu.obritor.surveycloud.gui.modules.questionnaire.QuestionnaireActivity_;
import hu.obritor.surveycloud.gui.modules.spinfo.SPInfoActivity_;
import hu.obritor.surveycloud.gui.modules.startpoint.StartPointActivity_;
import hu.obritor.surveycloud.gui.project.ProjectActivity;
import hu.obritor.surveycloud.gui.sync.SyncActivity_;
import hu.obritor.surveycloud.thrift.object.ContactSheetItem;
import hu.obritor.surveycloud.thrift.object.Module;
import hu.obritor.surveycloud.thrift.object.Task;
import hu.obritor.surveycloud.utils.RegexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Projekt elotti inditas felelos osztaly
 */
@EBean(scope = EBean.Scope.Singleton)
public class ModuleManager {
    private static final Logger logger = LoggerFactory.getLogger(ModuleManager.class);

    /**
     * Modules of the selected project, in the order their ids appear in the project's module
     * string; null until loadModuleList first runs.
     */
    private List<Module> modules;
    /**
     * Dialog shown by start and cancelled in afterInit once the background work is done.
     */
    private ProgressDialog initLoader;

    @App
    SCApplication scApplication;

    @Bean
    ContactSheetItemDAO contactSheetItemDAO;
    @Bean
    SetTaskDAO setTaskDAO;
    @Bean
    TaskDAO taskDAO;
    @Bean
    ModuleDAO moduleDAO;
    @Bean
    PreferencesManager preferencesManager;

    @RootContext
    Context context;

    /**
     * Set by start; it owns the progress dialog and is notified by stop when processing ends at
     * index 0.
     */
    private ProjectActivity projectActivity;

    /**
     * loadModuleList runs synchronously before init, so modules is already filled when afterInit
     * checks it on the UI thread.
     */
    public void start(ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;

        showInitLoader();
        loadModuleList();
        init();
    }

    private void showInitLoader() {
        String title = context.getResources().getString(R.string.empty);
        String msg = context.getString(R.string.module_init_in_progress);
        // ProgressDialog.show needs an activity window, so the project activity is used here
        // instead of the injected context.
        initLoader = ProgressDialog.show(projectActivity, title, msg);
    }

    private void hideInitLoader() {
        if (initLoader != null && initLoader.isShowing()) {
            initLoader.cancel();
        }
    }

    @Background
    void init() {
        // readTranslationFile does file I/O; in the generated subclass this method runs on a
        // background executor and afterInit is posted back to the UI thread.
        readTranslationFile();
        afterInit();
    }

    @UiThread
    void afterInit() {
        hideInitLoader();
        // With no modules only a toast is shown; no activity starts and the stored index is left
        // unchanged.
        if (CollectionUtils.isEmpty(modules)) {
            showMessage(context.getResources().getString(R.string.no_modules));
        } else {
            scApplication.clearSelection();
            // renderModule writes index 0 before launching, which restarts the chain even if an
            // earlier run left a different index.
            renderModule(0);
        }
    }

    private void loadModuleList() {
        modules = new ArrayList<Module>();
        Map<Long, Module> map = moduleDAO.getAllInMap();
        // Example: module string "3,,7" with ids 3 and 7 in the map gives [module 3, module 7];
        // empty tokens are skipped, unknown ids are dropped, and a non-numeric token makes
        // Long.parseLong throw NumberFormatException.
        for (String s : scApplication.getSelectedProject().getModules().split(",")) {
            if (!StringUtils.isEmpty(s)) {
                Module module = map.get(Long.parseLong(s));
                if (module != null) {
                    modules.add(module);
                }
            }
        }
    }

    private void showMessage(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Loads the list lazily when start has not yet filled it.
     */
    private List<Module> getModules() {
        if (modules != null) {
            return modules;
        } else {
            loadModuleList();
            return modules;
        }
    }

    /**
     * Leforditasi file beolvasasa
     */
    private void readTranslationFile() {
        // Cleared first, so a missing file or a failed read leaves translations null instead of
        // keeping the previous project's values.
        scApplication.setTranslations(null);
        int projectId = scApplication.getSelectedProject().getId();
        File file = new File(scApplication.getTranslationFileFolder(), projectId + ".xlsx");

        // A .xlsx file named after the project id is preferred; .xls is the fallback, and with
        // neither the method returns with translations still null.
        if (!file.exists()) {
            file = new File(scApplication.getTranslationFileFolder(), projectId + ".xls");
        }
        if (!file.exists()) {
            return;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);

            HashMap<String, Map<String, String>> translations = new HashMap<String, Map<String, String>>();
            // The format is picked from the file extension: XSSFWorkbook for .xlsx, HSSFWorkbook
            // for .xls.
            Workbook wb = file.getName().endsWith("xlsx") ? new XSSFWorkbook(inputStream) : new HSSFWorkbook(inputStream);
            Sheet sheet = wb.getSheetAt(0);
            Iterator<Row> rowIterator = sheet.iterator();
            Iterator<Cell> cellIterator;

            // fejlec beolvasasa
            List<String> headerLabels = new ArrayList<String>();
            // The first row supplies the column labels; the labels are stored in the order the
            // row's cells are iterated.
            if (rowIterator.hasNext()) {
                Row row = rowIterator.next();
                cellIterator = row.cellIterator();
                while (cellIterator.hasNext()) {
                    headerLabels.add(cellIterator.next().getStringCellValue());
                }
            }

            // ertekek beolvasasa
            Row row;
            Cell cell;
            while (rowIterator.hasNext()) {
                row = rowIterator.next();
                cellIterator = row.cellIterator();
                // Each data row's first cell, forced to text, becomes the key and the second cell
                // is skipped, so values start at header position 2. Example: headers [id, x, en,
                // de] and row [12, -, Hello, Hallo] give translations["12"] = {en=Hello,
                // de=Hallo}. A later row with the same key replaces the earlier one; a row with
                // fewer than two cells throws NoSuchElementException, which ends up in the catch
                // below.
                cell = cellIterator.next();
                cell.setCellType(Cell.CELL_TYPE_STRING);

                String objectType = cell.getStringCellValue();
                cell = cellIterator.next(); // urestement

                Map<String, String> data = new HashMap<String, String>();
                int i = 2;
                while (cellIterator.hasNext()) {
                    cell = cellIterator.next();
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    data.put(headerLabels.get(i++), cell.getStringCellValue());
                }
                translations.put(objectType, data);
            }
            // Published only after the whole sheet has been read, so readers never see a partial
            // map.
            scApplication.setTranslations(translations);

        } catch (Exception e) {
            // Any read error is only logged; translations stay null from the reset at the start.
            logger.error("Error in excel file reading", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logger.error("Error in excel file closing", e);
                }
            }
        }


    }

    private int getIndex() {
        // Kept in preferences rather than a field, so the position survives across module
        // activities; it defaults to 0.
        return preferencesManager.getInt("module_index", 0);
    }

    private void setIndex(int index) {
        preferencesManager.set("module_index", index);
    }

    /**
     * Modul inditasa
     *
     * @param indexMod: ha megvan adva az index, akkor a visszavaltassal a pont arra a modulra
     *                  tolodunk amit az fejezett be utoljara. ha nincs, akkor a kovetkezo modulra
     */
    private void renderModule(int indexMod) {
        // The index is stored first and then read back. An index beyond the list makes get throw
        // IndexOutOfBoundsException, and a null view name makes the string switch throw
        // NullPointerException.
        setIndex(indexMod);
        Intent intent = null;
        switch (getModules().get(getIndex()).getViewName()) {
            case "QUESTIONNAIRE":
                intent = new Intent(context, QuestionnaireActivity_.class);
                break;
            // Every CS_ variant builds its intent through createCSIntent with a level name; the
            // _OPENABLE variants add "openable" only when an intent was actually built.
            case "CS_ADDRESS":
                intent = createCSIntent("address");
                break;
            case "CS_ADDRESS_OPENABLE":
                intent = createCSIntent("address");
                if (intent != null) {
                    intent.putExtra("openable", true);
                }
                break;
            case "CS_DOOR":
                intent = createCSIntent("door");
                break;
            case "CS_DOOR_OPENABLE":
                intent = createCSIntent("door");
                if (intent != null) {
                    intent.putExtra("openable", true);
                }
                break;
            case "CS_RESPONDENT":
                intent = createCSIntent("respondent");
                break;
            case "CS_RESPONDENT_OPENABLE":
                intent = createCSIntent("respondent");
                if (intent != null) {
                    intent.putExtra("openable", true);
                }
                break;
            case "ADDRESS_LIST":
                intent = new Intent(context, AddressActivity_.class);
                break;
            // The list, GPS, map and switcher variants reuse the same activities and differ only
            // in the boolean extras they set.
            case "ADDRESS_LIST_PLUS":
                intent = new Intent(context, AddressActivity_.class);
                intent.putExtra("show_plus_button", true);
                break;
            case "ADDRESS_LIST_WITH_CONFIRM":
                intent = new Intent(context, AddressActivity_.class);
                intent.putExtra("confirm", true);
                break;
            case "SP_LIST":
                intent = new Intent(context, StartPointActivity_.class);
                break;
            case "SP_INFO":
                intent = new Intent(context, SPInfoActivity_.class);
                break;
            case "GPS":
                intent = new Intent(context, GPSActivity_.class);
                break;
            case "GPS_WITH_ADDRESS_DISTANCE":
                intent = new Intent(context, GPSActivity_.class);
                intent.putExtra("show_address_distance", true);
                break;
            case "GPS_WITH_SUSPEND":
                intent = new Intent(context, GPSActivity_.class);
                intent.putExtra("suspendable", true);
                break;
            case "GPS_WITH_ADDRESS_DISTANCE_AND_SUSPEND":
                intent = new Intent(context, GPSActivity_.class);
                intent.putExtra("show_address_distance", true);
                intent.putExtra("suspendable", true);
                break;
            case "FORM_PERSON":
                intent = new Intent(context, FormPersonActivity_.class);
                break;
            case "FORM_PERSON_EXT":
                intent = new Intent(context, FormPersonExtActivity_.class);
                break;
            case "FORM_ADDRESS":
                intent = new Intent(context, FormAddressActivity_.class);
                break;
            case "FORM_ADDRESS_EXT":
                intent = new Intent(context, FormAddressExtActivity_.class);
                break;
            case "DSM_MAP":
                intent = new Intent(context, DsmMapActivity_.class);
                break;
            case "GOOGLE_MAP":
                intent = new Intent(context, GoogleMapActivity_.class);
                intent.putExtra("show_plus_button", true);
                break;
            case "SWITCHER_GOOGLE_MAP_ADDRESS_LIST":
                intent = new Intent(context, GoogleMapActivity_.class);
                intent.putExtra("show_switcher", true);
                break;
            case "SWITCHER_GOOGLE_MAP_ADDRESS_LIST_PLUS":
                intent = new Intent(context, GoogleMapActivity_.class);
                intent.putExtra("show_switcher", true);
                intent.putExtra("show_plus_button", true);
                break;
            case "SWITCHER_ADDRESS_LIST_GOOGLE_MAP":
                intent = new Intent(context, AddressActivity_.class);
                intent.putExtra("show_switcher", true);
                break;
            case "SWITCHER_ADDRESS_LIST_PLUS_GOOGLE_MAP":
                intent = new Intent(context, AddressActivity_.class);
                intent.putExtra("show_switcher", true);
                intent.putExtra("show_plus_button", true);
                break;
        }

        if (intent != null) {
            // NEW_TASK is required because the injected context is the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // resetelni kell az indexet
            setIndex(0);
        }
    }

    private Intent createCSIntent(String level) {
        // Builds the contact sheet tree for the given level; an empty tree shows a toast and
        // returns null, which makes renderModule reset the index. Otherwise the tree and the
        // set-task map for the level's items are stored on scApplication before the intent is
        // returned.
        Integer contactSheetId = scApplication.getSelectedProject().getContactSheetId();
        // csinalja fa strukturat es beallitja scapplicationonba
        ContactSheetItemGroup tree = contactSheetItemDAO.getContactSheetTree(contactSheetId, level);
        if (tree.isEmpty()) {
            showMessage(context.getResources().getString(R.string.empty_contact_sheet));
            return null;
        }
        scApplication.setContactSheetItemGroup(tree);
        List<ContactSheetItem> items = contactSheetItemDAO.getItemsSetTasks(contactSheetId, level);
        scApplication.setSetTaskMap(setTaskDAO.getCSSetTaskMap(items));
        return new Intent(context, ContactSheetActivity_.class);
    }

    public void onContinue(Activity currentActivity) {
        // Normal forward step that ignores any saved history position.
        onContinue(currentActivity, false);
    }

    /**
     * Projekt kovetkezo egysegere lepunk
     */
    public void onContinue(Activity currentActivity, boolean fromHistory) {
        // Example with 3 modules: from index 1 the next index is 2 and module 2 starts; from index
        // 2 the next index is 3, which is past the last position 2, so stop runs instead.
        int cIndex = getIndex();
        int newIndex = cIndex + 1;

        // megnezzuk, hogy van-e meg kovetkezo modul amire lephetunk
        if (newIndex > getModules().size() - 1) {
            // vege van a modulozasnak. projekt indito panelhez visszalepunk
            stop(currentActivity);
        } else {
            // elinditjuk a kovetkezo modult

            // bezarjuk az activityt
            if (cIndex > 0 || getModules().size() == 1) {
                currentActivity.finish();
            }
            // ha visszaleptunk, akkor a hisstory maker az elofordulasa point-ra mutat
            Task task = scApplication.getSelectedTask();
            // When resuming from history, the number inside the task's M(n) marker, as written by
            // saveModule, selects the module instead of the next index; without a readable number
            // it falls back to newIndex.
            if (fromHistory && task != null && !StringUtils.isEmpty(task.getQuestionsHistory())) {
                String element = RegexUtils.textElement(task.getQuestionsHistory(), "M\\((.*?)\\)");
                Integer index = RegexUtils.intElement(element, "(?<=\\()(.*?)(?=\\))");
                if (index != null) {
                    renderModule(index);
                    return;
                }
            }
            renderModule(newIndex);
        }
    }

    public void onExit(Activity activity) {
        // The position is saved before stop, because stop resets the index to 0.
        saveModule();
        stop(activity);
    }

    /**
     * history updateles
     */
    private void saveModule() {
        Task task = scApplication.getSelectedTask();
        // Nothing is written at index 0 or without a selected task. Example at index 3: empty
        // history becomes "M(3)", "a|b" becomes "a|b|M(3)", and a history already holding a marker
        // has the text found by the M(...) pattern replaced with "M(3)".
        if (getIndex() != 0 && task != null) {
            String str = "M(" + getIndex() + ")";
            String history = task.getQuestionsHistory();
            if (!StringUtils.isEmpty(history)) {
                // regexnke keresem a modul indexet
                String modules = RegexUtils.textElement(history, "M\\((.*?)\\)");
                if (StringUtils.isEmpty(modules)) {
                    // nem talaltam modul indexet a stringben, ezert bearanyzom egyet
                    str = history + "|" + str;
                } else {
                    // talaltam modul indexet a stringben, ezert felulirom
                    str = history.replace(modules, str);
                }
            }
            // Persists the new history string in the questions_history column of the selected
            // task.
            taskDAO.updateTask(task.getId(), "questions_history", str);
        }
    }

    /**
     * modul leallitasa
     */
    private void stop(Activity activity) {
        // Both checks below read the stored index, so the reset to 0 has to come last. An index of
        // 0 notifies the project activity; any other index in online mode starts SyncActivity_.
        // For example, finishing a single-module chain at index 0 only notifies the project
        // activity.
        activity.finish();
        if (getIndex() == 0 && projectActivity != null) {
            projectActivity.onFininishedModuleProcessing();
        }
        if (getIndex() != 0 && scApplication.isOnlineMode()) {
            // elinditjuk az onlin szinkront
            Intent intent = new Intent(context, SyncActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        setIndex(0);
    }
}
