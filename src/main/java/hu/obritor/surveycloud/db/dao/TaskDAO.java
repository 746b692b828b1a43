/*
 * Reads and writes survey task rows in the local SQLite database and maps each row to and from the
 * Thrift Task object. Reads go through the private getTasks, which runs a query over a
 * caller-given table expression and fills one Task per row from the fixed column list of
 * getAllColumns. Locally created tasks are inserted with negative ids, and the update methods
 * later replace old ids with new ones by position in two parallel lists. Several methods run their
 * statements in one transaction and commit only if every statement succeeds. Most methods log
 * errors and return an empty list, zero, false or null instead of throwing.
 */
package hu.obritor.surveycloud.db.dao;

import static hu.obritor.surveycloud.utils.DBUtils.bindValue;
import static hu.obritor.surveycloud.utils.DBUtils.createInText;
import static hu.obritor.surveycloud.utils.DBUtils.getIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getLongVal;
import static hu.obritor.surveycloud.utils.DBUtils.getNullableIntVal;
import static hu.obritor.surveycloud.utils.DBUtils.getNullableLongVal;
import static hu.obritor.surveycloud.utils.DBUtils.getStringVal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import hu.obritor.surveycloud.db.DBManager;
import hu.obritor.surveycloud.thrift.object.Address;
import hu.obritor.surveycloud.thrift.object.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton scope means the whole app shares this one instance and its injected DBManager.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TaskDAO {
	/**
	 * Injected by the annotation framework; every method asks it for the connected database on
	 * each call rather than keeping its own handle.
	 */
	@Bean
    DBManager dbManager;
	private static final Logger logger = LoggerFactory.getLogger(TaskDAO.class);
	
	public List<Task> getNewTasks() {
		// Joins each task to its synchronization rows for the tasks table, so a task can appear
		// more than once if it has several such rows.
		String table = " synchronization s INNER JOIN tasks t " +
                " ON (s.table_name = 'tasks' AND s.element_id = t.id)";
        // event_type 0 selects insert events, unlike getModifiedTasks, which uses 1; both take
        // only confirmed rows.
        String where = "is_confirmed = 1 AND event_type = 0";
        return getTasks(table, getAllColumns(), where, null);
	}

	public List<Task> getModifiedTasks() {
        logger.debug("TaskDAO.getModifiedTasks() started");
		String table = " synchronization s INNER JOIN tasks t ON (s.table_name = 'tasks' AND s.element_id = t.id)";
        String where = "is_confirmed = 1 AND event_type = 1";
        List<Task> taskList = getTasks(table, getAllColumns(), where, null);
        for (Task task : taskList) {
            logger.debug(task.toString());
        }
        logger.debug("TaskDAO.getModifiedTasks() finished");
        return taskList;
	}

	/**
	 * The first entry aliases the task id to t_id, which getTasks reads and sorts by, so every
	 * caller must name the tasks table t. The other names must match the names read in getTasks.
	 */
	private String[] getAllColumns() {
		return new String[] {"t.id t_id", "address_id", "phone_number", "phone_number_2", "email", "appointment",
                "resp_first_name", "resp_last_name", "resp_middle_name", "resp_gender", "resp_age", "resp_household",
                "resp_other", "resp_language", "is_closed", "project_id", "user_id", "try_count", "successfull", "parent_task",
                "person_count_in_household", "company_name", "ceo_full_name", "ceo_position", "person_name_1",
                "person_name_2", "person_name_3", "person_email_1", "person_email_2", "person_email_3",
                "person_phone_1", "person_phone_2", "person_phone_3", "extra1", "extra2", "extra3", "extra4",
                "extra5", "extra6", "extra7", "extra8", "extra9", "extra10", "questions_history", "client_id"
		};
	}

    /**
     * The table argument may be a join; columns come from getAllColumns and selection may use ?
     * placeholders filled from selectionArgs.
     */
    private List<Task> getTasks(String table, String[] columns,
                                String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbManager.getConnectedDB();

        List<Task> list = new ArrayList<Task>();

        Cursor cur = null;

        try {

            // Rows are ordered by the t_id alias, so tasks come back in ascending id order, with
            // negative local ids first.
            cur = db.query(table, columns, selection, selectionArgs, null,
                    null, "t_id");

            // An empty result skips the loop and returns an empty list.
            if (cur != null && cur.moveToFirst()) {

                do {
                    Task task = new Task();
                    task.setId(getLongVal(cur, "t_id"));
                    task.setAddressId(getLongVal(cur, "address_id"));
                    task.setPhoneNumber(getStringVal(cur, "phone_number"));
                    task.setPhoneNumber2(getStringVal(cur, "phone_number_2"));
                    task.setEmail(getStringVal(cur, "email"));
                    // Appointment, gender, age, parent task and household person count use the
                    // nullable readers, so a NULL column stays null on the Task; the plain int and
                    // long readers are used for the other numeric columns.
                    task.setAppointment(getNullableLongVal(cur, "appointment"));
                    task.setRespFirstName(getStringVal(cur, "resp_first_name"));
                    task.setRespLastName(getStringVal(cur, "resp_last_name"));
                    task.setRespMiddleName(getStringVal(cur, "resp_middle_name"));
                    task.setRespGender(getNullableIntVal(cur, "resp_gender"));
                    task.setRespAge(getNullableIntVal(cur, "resp_age"));
                    task.setRespHouseHold(getIntVal(cur, "resp_household"));
                    task.setRespOther(getStringVal(cur, "resp_other"));
                    task.setRespLanguage(getStringVal(cur, "resp_language"));
                    task.setIsClosed(getIntVal(cur, "is_closed"));
                    task.setProjectId(getIntVal(cur, "project_id"));
                    task.setUserId(getIntVal(cur, "user_id"));
                    task.setTryCount(getIntVal(cur, "try_count"));
                    task.setSuccessful(getIntVal(cur, "successfull"));
                    task.setParentTask(getNullableLongVal(cur, "parent_task"));
                    task.setPersonCountInHousehold(getNullableIntVal(cur, "person_count_in_household"));
                    task.setCompanyName(getStringVal(cur, "company_name"));
                    task.setCeoFullName(getStringVal(cur, "ceo_full_name"));
                    task.setCeoPosition(getStringVal(cur, "ceo_position"));
                    task.setPersonName1(getStringVal(cur, "person_name_1"));
                    task.setPersonName2(getStringVal(cur, "person_name_2"));
                    task.setPersonName3(getStringVal(cur, "person_name_3"));
                    task.setPersonEmail1(getStringVal(cur, "person_email_1"));
                    task.setPersonEmail2(getStringVal(cur, "person_email_2"));
                    task.setPersonEmail3(getStringVal(cur, "person_email_3"));
                    task.setPersonPhone1(getStringVal(cur, "person_phone_1"));
                    task.setPersonPhone2(getStringVal(cur, "person_phone_2"));
                    task.setPersonPhone3(getStringVal(cur, "person_phone_3"));
                    task.setExtra1(getStringVal(cur, "extra1"));
                    task.setExtra2(getStringVal(cur, "extra2"));
                    task.setExtra3(getStringVal(cur, "extra3"));
                    task.setExtra4(getStringVal(cur, "extra4"));
                    task.setExtra5(getStringVal(cur, "extra5"));
                    task.setExtra6(getStringVal(cur, "extra6"));
                    task.setExtra7(getStringVal(cur, "extra7"));
                    task.setExtra8(getStringVal(cur, "extra8"));
                    task.setExtra9(getStringVal(cur, "extra9"));
                    task.setExtra10(getStringVal(cur, "extra10"));
                    task.setQuestionsHistory(getStringVal(cur, "questions_history"));
                    task.setClientId(getStringVal(cur, "client_id"));
                    list.add(task);
                } while (cur.moveToNext());
            }

        } catch (Exception e) {
            // Errors are only logged, so callers get whatever rows were read before the failure,
            // or an empty list, and cannot tell that from a real empty result.
            logger.error("DB Error in task selecting!", e);
        } finally {
            if (cur != null)
                cur.close();
        }

        return list;
    }

	/**
	 * list and newIds are parallel: the address at index i has its old id replaced by
	 * newIds.get(i) in every task that points to it. For example, an address with id -3 and new id
	 * 120 moves all tasks with address_id -3 to 120.
	 */
	public boolean updateAddressIds(List<Address> list, List<Long> newIds) {		
		// Returns true without touching the database when either list is null or empty.
		if (CollectionUtils.isEmpty(list) || CollectionUtils.isEmpty(newIds)) {
            return true;
        }
        
        logger.debug("TaskDAO.updateAddressIds() started");
        
		SQLiteDatabase db = dbManager.getConnectedDB();
       
        String sql = "UPDATE tasks SET address_id = ? WHERE address_id = ?";
        
        // All updates share one transaction, so a failure at any index undoes the earlier ones
        // too.
        db.beginTransaction();
        
        try {
        	
        	SQLiteStatement st = db.compileStatement(sql);
        	
        	// The loop runs over list, so a shorter newIds throws IndexOutOfBoundsException inside
        	// the try, which rolls back and returns false.
        	for (int i = 0; i < list.size(); i++) {
        		
        		// The compiled statement is reused, so old bindings are cleared before the next
        		// pair is bound.
        		st.clearBindings();
            	
                bindValue(st, 1, newIds.get(i));
                bindValue(st, 2, list.get(i).getId());

                st.execute();
                logger.debug(list.get(i).getId() + " --> " + newIds.get(i));
        	}
            
            // Marking success before the finally block lets endTransaction commit; on any
            // exception it stays unmarked and endTransaction rolls back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
        	logger.error("Error in address id updating!", e);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskDAO.updateAddressIds() finished");
        }
        
	}

	/**
	 * Replaces each task's primary key, matching on the id currently held by the Task object at
	 * the same index in list. There is no empty check: an empty list commits nothing and returns
	 * true, and a null list throws inside the try and returns false.
	 */
	public boolean updateIds(List<Task> list, List<Long> newIds) {
		logger.debug("TaskDAO.updateIds() started");
		SQLiteDatabase db = dbManager.getConnectedDB();
        
        String sql = "UPDATE tasks SET id = ? WHERE id = ?";
        
        db.beginTransaction();
        
        try {
        	
        	SQLiteStatement st = db.compileStatement(sql);
        	
        	// The Task objects themselves are not changed, so callers still see the old ids after
        	// this returns.
        	for (int i = 0; i < list.size(); i++) {
        		
        		st.clearBindings();
            	
                bindValue(st, 1, newIds.get(i));
                bindValue(st, 2, list.get(i).getId());

                st.execute();
                logger.debug(list.get(i).getId() + " --> " + newIds.get(i));
        	}
            
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
        	logger.error("Error in task id updating!", e);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskDAO.updateIds() finished");
        }
	}

	/**
	 * Repoints child tasks: any task whose parent_task equals the old id of list.get(i) gets
	 * newIds.get(i). It uses the same old ids as updateIds, and each method matches only its own
	 * column, so the two calls work from the same lists.
	 */
	public boolean updateParentIds(List<Task> list, List<Long> newIds) {
		logger.debug("TaskDAO.updateParentIds() started");
		SQLiteDatabase db = dbManager.getConnectedDB();
        
        String sql = "UPDATE tasks SET parent_task = ? WHERE parent_task = ?";
        
        db.beginTransaction();
        
        try {
        	
        	SQLiteStatement st = db.compileStatement(sql);
        	
        	for (int i = 0; i < list.size(); i++) {
        		
        		st.clearBindings();
            	
                bindValue(st, 1, newIds.get(i));
                bindValue(st, 2, list.get(i).getId());

                st.execute();
                logger.debug(list.get(i).getId() + " --> " + newIds.get(i));
        	}
            
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
        	logger.error("Error in parent task id updating!", e);
            return false;
        } finally {
            db.endTransaction();
            logger.debug("TaskDAO.updateParentIds() finishe");
        }
	}

	public boolean deleteOldTasks() {
		SQLiteDatabase db = dbManager.getConnectedDB();
        try {
        	// Removes only tasks with a positive id whose project_id is neither the id nor the
        	// negated id of a stored project; tasks with id 0 or less are kept. For example, with
        	// a single project 3, tasks in projects 3 and -3 stay and a task with id 10 in project
        	// 4 is deleted.
        	db.delete("tasks", "id > 0 AND project_id NOT IN (SELECT id FROM projects UNION SELECT -id FROM projects)", null);
            return true;
        } catch (Exception e) {
        	logger.error("Error in old tasks deleting!", e);
            return false;
        }
	}

	public List<Long> getAllIds() {
		SQLiteDatabase db = dbManager.getConnectedDB();

        List<Long> list = new ArrayList<Long>();

        Cursor cur = null;

        try {

            // Sorted by id, so negative local ids come before server ids.
            cur = db.query("tasks", new String[] {"id"}, null, null, null,
                    null, "id");

            if (cur != null && cur.moveToFirst()) {

                do {
                	Long id = getLongVal(cur, "id");
                    list.add(id);
                } while (cur.moveToNext());
            }

        } catch (Exception e) {
            // On failure the partly filled list is returned.
            logger.error("DB Error in task id list selecting!", e);
        } finally {
            if (cur != null)
                cur.close();
        }

        return list;
	}

	public boolean deleteByIds(List<Long> taskIds) {
		if (CollectionUtils.isEmpty(taskIds)) {
        	return true;
        }
		
		// Returns true at once for a null or empty list, so no empty IN clause is ever built.
		logger.debug("TaskDAO.deleteByIds() - " + taskIds);
        SQLiteDatabase db = dbManager.getConnectedDB();
        try {
        	// The id list is turned into SQL text by createInText and added straight into the
        	// where clause, with no bind arguments.
        	db.delete("tasks", "id IN " + createInText(taskIds), null);
            return true;
        } catch (Exception e) {
        	logger.error("Error in task list deleting!", e);
            return false;
        }
	}

	public Long insertItem(Task task) {
        List<Long> list = insertItems(Collections.singletonList(task));
        // Returns the single new id, or null when the insert failed.
        return list == null ? null : list.get(0);
	}
    
    /**
     * Returns the ids actually stored, in input order, or null for an empty input or any failure.
     * On failure the whole batch is rolled back.
     */
    public List<Long> insertItems(List<Task> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        
        logger.debug("TaskDAO.insertItems() started");

        SQLiteDatabase db = dbManager.getConnectedDB();
        db.beginTransaction();

        try {
            // The column order here fixes the bind positions below: position n binds the nth
            // column. Adding a column means changing this list, the placeholders, the binds,
            // getAllColumns and getTasks together.
            String sql =
                "INSERT INTO tasks(id, address_id, phone_number, phone_number_2, email, appointment, resp_first_name, " +
                "resp_last_name, resp_middle_name, resp_gender, resp_age, resp_household, resp_other, resp_language, is_closed, " +
                "project_id, user_id, try_count, successfull, parent_task, " +
                "person_count_in_household, company_name, ceo_full_name, ceo_position, person_name_1, person_name_2, person_name_3, " +
                "person_email_1, person_email_2, person_email_3, person_phone_1, person_phone_2, person_phone_3, extra1, extra2, " +
                "extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, questions_history, client_id) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            SQLiteStatement st = db.compileStatement(sql);

            List<Long> newList = new ArrayList<Long>();

            for (Task task : list) {

                st.clearBindings();

                // An id of 0 marks a task created on the device. It gets a fresh negative id,
                // which is written back onto the caller's Task object.
                if (task.getId() == 0) {
                    // This lookup runs inside the open transaction, so it sees tasks inserted
                    // earlier in this loop. With -4 as the smallest id already stored, two new
                    // tasks get -5 and -6.
                    task.setId(generateNegativeId());
                }
                bindValue(st, 1, task.getId());

                bindValue(st, 2, task.getAddressId());
                bindValue(st, 3, task.getPhoneNumber());
                bindValue(st, 4, task.getPhoneNumber2());
                bindValue(st, 5, task.getEmail());
                bindValue(st, 6, task.getAppointment());
                bindValue(st, 7, task.getRespFirstName());
                bindValue(st, 8, task.getRespLastName());
                bindValue(st, 9, task.getRespMiddleName());
                bindValue(st, 10, task.getRespGender());
                bindValue(st, 11, task.getRespAge());
                bindValue(st, 12, task.getRespHouseHold());
                bindValue(st, 13, task.getRespOther());
                bindValue(st, 14, task.getRespLanguage());
                bindValue(st, 15, task.getIsClosed());
                bindValue(st, 16, task.getProjectId());
                bindValue(st, 17, task.getUserId());
                bindValue(st, 18, task.getTryCount());
                bindValue(st, 19, task.getSuccessful());
                bindValue(st, 20, task.getParentTask());
                bindValue(st, 21, task.getPersonCountInHousehold());
                bindValue(st, 22, task.getCompanyName());
                bindValue(st, 23, task.getCeoFullName());
                bindValue(st, 24, task.getCeoPosition());
                bindValue(st, 25, task.getPersonName1());
                bindValue(st, 26, task.getPersonName2());
                bindValue(st, 27, task.getPersonName3());
                bindValue(st, 28, task.getPersonEmail1());
                bindValue(st, 29, task.getPersonEmail2());
                bindValue(st, 30, task.getPersonEmail3());
                bindValue(st, 31, task.getPersonPhone1());
                bindValue(st, 32, task.getPersonPhone2());
                bindValue(st, 33, task.getPersonPhone3());
                bindValue(st, 34, task.getExtra1());
                bindValue(st, 35, task.getExtra2());
                bindValue(st, 36, task.getExtra3());
                bindValue(st, 37, task.getExtra4());
                bindValue(st, 38, task.getExtra5());
                bindValue(st, 39, task.getExtra6());
                bindValue(st, 40, task.getExtra7());
                bindValue(st, 41, task.getExtra8());
                bindValue(st, 42, task.getExtra9());
                bindValue(st, 43, task.getExtra10());
                bindValue(st, 44, task.getQuestionsHistory());
                bindValue(st, 45, task.getClientId());

                st.execute();
                // Only tasks with local negative ids are logged in full.
                if (task.getId() < 0) {
                	logger.debug(task.toString());
                }

                newList.add(task.getId());
            }

            // Commits only after every task in the list has been inserted.
            db.setTransactionSuccessful();

            return newList;
        } catch (Exception e) {
            logger.error("Error in task list inserting!", e);

            return null;
        } finally {
            db.endTransaction();
            logger.debug("TaskDAO.insertItems() finished");
        }
    }
    
    // Locally created tasks get an id one below the smallest negative id in use (starting at -1)
    private long generateNegativeId() throws Exception {
    	
    	// Runs on the caller's connection, so inside insertItems it reads the uncommitted rows of
    	// the same transaction.
    	SQLiteDatabase db = dbManager.getConnectedDB();
    	
        Cursor cur = null;

        try {
            
        	// The constant row 0 means the query always returns at least one row. With no negative
        	// ids the minimum is 0 and the result is -1; with -4 present the result is -5.
        	String sql = "SELECT id FROM ( " +
        			"SELECT id FROM tasks WHERE id < 0" +
        			" UNION " +
        			"SELECT 0 id" +
        		") ids ORDER BY id LIMIT 1";
            
        	cur = db.rawQuery(sql, null);

            if (cur != null && cur.moveToFirst()) {
            	return getLongVal(cur, "id") - 1;
            } else {
            	// Only reached if the cursor is null or empty, which the UNION with 0 should rule
            	// out; the caller would then insert a task with id 0.
            	return 0;
            }

        } catch (Exception e) {
            logger.error("DB Error in create negative task id!", e);
            // Rethrown rather than swallowed, so the insert in insertItems fails and its
            // transaction rolls back.
            throw e;
        } finally {
            if (cur != null) {
            	cur.close();
            }
               
        }
    }

    public int getCountOpenTasks(int projectId) {
    	SQLiteDatabase db = dbManager.getConnectedDB();
    	int open = 0;
    	Cursor cur = null;
    	try {
    		
    		// Counts the project's addresses that no task refers to. The LEFT JOIN leaves t.id
    		// NULL exactly for those addresses.
    		String sql = "SELECT count(*) open_count FROM addresses a LEFT JOIN tasks t " +
					"ON (a.id = t.address_id) WHERE a.project_id = ? AND t.id IS NULL";
    		
    		cur = db.rawQuery(sql, new String[] {projectId + ""});
    		
    		if (cur != null && cur.moveToFirst()) {
    			
    			// Stays 0 when the query fails, so an error reads the same as no open addresses.
    			open = getIntVal(cur, "open_count");
    			
    		}
    		
		} catch (Exception e) {
			logger.error("DB Error in open tasks selecting!", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
    	return open;
    }

    public int getCountSuspendedTasks(int projectId) {
    	SQLiteDatabase db = dbManager.getConnectedDB();
    	int suspended = 0;
    	Cursor cur = null;
    	try {
    		
    		// The t.is_closed = 0 test drops addresses without tasks, so this counts address and
    		// task pairs with an open task. An address with two open tasks counts twice. The
    		// project filter is on the address, not the task.
    		String sql = "SELECT count(*) suspended_count FROM addresses a LEFT JOIN tasks t " +
					"ON (a.id = t.address_id) WHERE a.project_id = ? AND t.is_closed = 0";
    		
    		cur = db.rawQuery(sql, new String[] {projectId + ""});
    		
    		if (cur != null && cur.moveToFirst()) {
    			
    			suspended = getIntVal(cur, "suspended_count");
    			
    		}
    		
		} catch (Exception e) {
			logger.error("DB Error in appointments selecting!", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
    	return suspended;
    }

    public int getCountUnsuccessTasks(int projectId) {
    	SQLiteDatabase db = dbManager.getConnectedDB();
    	int unsuccess = 0;
    	Cursor cur = null;
    	try {
    		
    		// Counts the project's closed tasks that have successfull = 0, taking project_id from
    		// the task row itself.
    		cur = db.query("tasks", new String[] {"count(*) task_count"}, "successfull = 0 AND is_closed = 1 AND project_id = ?",
					new String[] {String.valueOf(projectId)}, null, null, null);
    		
    		if (cur != null && cur.moveToFirst()) {
    			
    			unsuccess = getIntVal(cur, "task_count");
    			
    		}
    		
		} catch (Exception e) {
			logger.error("DB Error in unsuccess tasks selecting!", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
    	return unsuccess;
    }

    public int getCountSuccessTasks(int projectId) {
    	SQLiteDatabase db = dbManager.getConnectedDB();
    	int success = 0;
    	Cursor cur = null;
    	try {
    		
    		// Same count as getCountUnsuccessTasks but for closed tasks with successfull = 1.
    		cur = db.query("tasks", new String[] {"count(*) task_count"}, "successfull = 1 AND is_closed = 1 AND project_id = ?",
					new String[] {projectId + ""}, null, null, null);
    		
    		if (cur != null && cur.moveToFirst()) {
    			
    			success = getIntVal(cur, "task_count");
    			
    		}
    		
		} catch (Exception e) {
			logger.error("DB Error in success tasks selecting!", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
    	return success;
    }

	/**
	 * fieldName is used directly as the column name and fieldValue is stored as text; a NULL
	 * fieldValue writes NULL. The task is then read back, so the caller gets the stored row, or
	 * null if no task has that id or an error occurred.
	 */
	public Task updateTask(long taskId, String fieldName, String fieldValue) {
		logger.debug("TaskDAO.updateTask: " + taskId + " - " + fieldName + " - " + fieldValue);
		SQLiteDatabase db = dbManager.getConnectedDB();
        try {
        	ContentValues cv = new ContentValues();
        	cv.put(fieldName, fieldValue);
        	
        	db.update("tasks", cv, "id = ?", new String[] {String.valueOf(taskId)});
        	
        	// The table is given the alias t so that the t.id t_id column from getAllColumns can
        	// be resolved.
        	List<Task> list = getTasks("tasks t", getAllColumns(), "id = ?", 
        			new String[] {String.valueOf(taskId)});
        	
        	return CollectionUtils.isEmpty(list) ? null : list.get(0);
        } catch (Exception e) {
        	logger.error("DB Error in task updating!", e);
            return null;
        }
	}

	public List<Long> getTaskIdsForQuotas(int projectId) {
		SQLiteDatabase db = dbManager.getConnectedDB();

        List<Long> list = new ArrayList<Long>();

        Cursor cur = null;

        try {

        	// Collects ids from two sources. One is the project's successful tasks. The other is
        	// the task ids in the project's results, unless that task is open or closed without
        	// success. A result whose task_id is not in the tasks table at all still passes the
        	// NOT IN test. UNION removes duplicates between the two sources.
        	String sql =
        			"SELECT DISTINCT ID FROM (" +
        					" SELECT DISTINCT id FROM tasks WHERE successfull = 1 AND project_id = ?" +
        					" UNION " +
        					" SELECT DISTINCT task_id id FROM results WHERE project_id = ?" +
        					" AND task_id NOT IN (SELECT id FROM tasks WHERE (successfull = 0 AND is_closed = 1) OR is_closed = 0)" +
        			") r";
        	
            // The project id is bound twice, once for each ? in the query.
            cur = db.rawQuery(sql, new String[] {String.valueOf(projectId), String.valueOf(projectId)});

            if (cur != null && cur.moveToFirst()) {

                do {
                	Long id = getLongVal(cur, "id");
                    list.add(id);
                } while (cur.moveToNext());
            }

        } catch (Exception e) {
            logger.error("DB Error in task id selecting!", e);
        } finally {
            if (cur != null)
                cur.close();
        }

        return list;
	}

	public Task getItemById(long taskId) {
		// Errors inside getTasks give an empty list, so this returns null both for an unknown id
		// and for a failed query.
		List<Task> list = getTasks("tasks t", getAllColumns(), "id = ?", new String[] {taskId + ""});
		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}
    
}
