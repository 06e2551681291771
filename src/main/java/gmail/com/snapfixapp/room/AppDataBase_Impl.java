/*
 * Builds, checks and serves the app's local SQLite database through Room: 36 tables at schema
 * version 2, with no views, no FTS tables and no foreign keys. Room obtains the file through
 * createOpenHelper, whose RoomOpenHelper delegate creates the tables and indexes on a new file,
 * drops them on the destructive path, and compares each live table with the shape declared here
 * once migrations finish. The same 36 table names feed the invalidation tracker, and onOpen
 * records the open handle and prepares that tracker before builder callbacks run. Each DAO
 * accessor builds its implementation once, and getRequiredTypeConverters reports the converter
 * classes each implementation needs.
 */
package gmail.com.snapfixapp.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ApiEndPointDao;
import app.dao.ApiEndPointDaoImpl;
import app.dao.BusinessDao;
import app.dao.BusinessDaoImpl;
import app.dao.BusinessJobAttributeRuleDao;
import app.dao.BusinessJobAttributeRuleDaoImpl;
import app.dao.ChatReactionDaoImpl;
import app.dao.ContactDao;
import app.dao.ContactDaoImpl;
import app.dao.CurrencyDao;
import app.dao.CurrencyDaoImpl;
import app.dao.ImageDao;
import app.dao.ImageDaoImpl;
import app.dao.JobAssetDao;
import app.dao.JobAssetDaoImpl;
import app.dao.JobAttributeDao;
import app.dao.JobAttributeDaoImpl;
import app.dao.SyleDorDao;
import app.dao.SyleDorDaoImpl;
import app.dao.SyleDorReactionDao;
import app.dao.SyleDorReactionDaoImpl;
import app.dao.JobDao;
import app.dao.JobDaoImpl;
import app.dao.JobLinkDao;
import app.dao.JobLinkDaoImpl;
import app.dao.JobNotifDao;
import app.dao.JobNotifDaoImpl;
import app.dao.JobTagDao;
import app.dao.JobTagDaoImpl;
import app.dao.JobTodoDao;
import app.dao.JobTodoDaoImpl;
import app.dao.JobTodoMediaDao;
import app.dao.JobTodoMediaDaoImpl;
import app.dao.JobUserAssignedDao;
import app.dao.JobUserAssignedDaoImpl;
import app.dao.JobUserDao;
import app.dao.JobUserDaoImpl;
import app.dao.JobViewDataDao;
import app.dao.JobViewDao;
import app.dao.JobViewedUserDaoImpl;
import app.dao.LogBusinessViewedUserDao;
import app.dao.LogBusinessViewedUserDaoImpl;
import app.dao.LogSyleDorReactionDao;
import app.dao.LogJobViewedUserDao;
import app.dao.OnboardDao;
import app.dao.OnboardDaoImpl;
import app.dao.ParentDao;
import app.dao.ParentDaoImpl;
import app.dao.ParentJobAttributeRuleDao;
import app.dao.ParentJobAttributeRuleDaoImpl;
import app.dao.SettingsBusinessDao;
import app.dao.SettingsBusinessDaoImpl;
import app.dao.StatusDao;
import app.dao.StatusDaoImpl;
import app.dao.StatusSubDao;
import app.dao.StatusSubDao_Impl;
import app.dao.StringEventListener;
import app.dao.TagDao;
import app.dao.TagDaoImpl;
import app.dao.TagHeaderDao;
import app.dao.TagHeaderDaoImpl;
import app.dao.TimeCostDao;
import app.dao.TimeCostDaoImpl;
import app.dao.UserBusinessDao;
import app.dao.UserBusinessDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;
import app.dao.UserGdprDao;
import app.dao.UserGdprDaoImpl;
import app.dao.UserReferenceDao_Impl;
import app.dao.UserTypeDao;
import app.dao.UserTypeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of [AppDataBase]: schema creation and validation,
 * invalidation tracking and lazily created DAOs.
 */
public final class AppDataBase_Impl extends AppDataBase {

    // DAO instances, created lazily on first access (double-checked locking).
    private volatile UserBusinessDao userBusinessDao;
    /**
     * volatile is what makes the unlocked fast path in each accessor sound: a non-null reference
     * read there was published by a write made inside the synchronized block, so the DAO's
     * constructor has finished and its effects are visible. Without it, one thread could see a
     * reference to a DAO whose fields another thread had not yet made visible.
     */
    private volatile StatusDao statusDao;
    private volatile UserTypeDao userTypeDao;
    private volatile OnboardDao onboardDao;
    private volatile SettingsBusinessDao settingsBusinessDao;
    private volatile TagHeaderDao tagHeaderDao;
    private volatile JobTodoDao jobTodoDao;
    private volatile JobNotifDao jobNotifDao;
    private volatile TagDao tagDao;
    private volatile JobTagDao jobTagDao;
    private volatile ParentJobAttributeRuleDao parentJobAttributeRuleDao;
    private volatile JobLinkDao jobLinkDao;
    private volatile JobAttributeDao jobAttributeDao;
    private volatile TimeCostDao timeCostDao;
    private volatile UserGdprDao userGdprDao;
    private volatile JobUserAssignedDao jobUserAssignedDao;
    private volatile JobUserDao jobUserDao;
    private volatile SyleDorDao syleDorDao;
    private volatile JobTodoMediaDao jobTodoMediaDao;
    private volatile JobAssetDao jobAssetDao;
    private volatile SyleDorReactionDao syleDorReactionDao;
    private volatile LogBusinessViewedUserDao logBusinessViewedUserDao;
    private volatile ContactDao contactDao;
    /**
     * Typed as JobViewDataDao but filled with a JobViewDao instance. The converter map also takes
     * this key's list from JobViewDao, so both trace back to that class.
     */
    private volatile JobViewDataDao jobViewDataDao;
    /**
     * Filled with a JobViewedUserDaoImpl by logJobViewedUserDao(), and that class also supplies
     * the converter list for the LogJobViewedUserDao key.
     */
    private volatile LogJobViewedUserDao logJobViewedUserDao;
    private volatile ApiEndPointDao apiEndPointDao;
    /**
     * Kept separate from syleDorReactionDao: the two fields hold instances of different classes
     * and are built independently, so asking for one never creates the other.
     */
    private volatile LogSyleDorReactionDao logSyleDorReactionDao;
    /**
     * Typed as StringEventListener yet filled with a UserReferenceDao_Impl, the same class the
     * converter map names for this key.
     */
    private volatile StringEventListener stringEventListener;
    /**
     * Filled with a StatusSubDao_Impl. Its class name ends in an underscore suffix instead of
     * Impl, unlike most of the classes built here, so a search for the implementing class should
     * use that exact name.
     */
    private volatile StatusSubDao statusSubDao;
    private volatile UserDao userDao;
    private volatile BusinessJobAttributeRuleDao businessJobAttributeRuleDao;
    private volatile BusinessDao businessDao;
    private volatile CurrencyDao currencyDao;
    private volatile ImageDao imageDao;
    private volatile JobDao jobDao;
    private volatile ParentDao parentDao;

    /**
     * Returns the one ApiEndPointDaoImpl for this database and builds it on the first call. Later
     * calls return the stored reference. Every accessor below repeats this lazy, locked pattern
     * with its own field, and each implementation receives this database object as its only
     * constructor argument.
     */
    @Override
    public ApiEndPointDao apiEndPointDao() {
        // Fast path: once the field is set, the call returns it without taking any lock. A
        // non-null value seen here is a fully built DAO, because the field is volatile and was
        // written inside the locked branch.
        if (apiEndPointDao != null) {
            return apiEndPointDao;
        } else {
            // Locks on the database object itself. Every accessor here uses that same monitor, so
            // two threads asking for different DAOs for the first time also wait for each other
            // while a constructor runs.
            synchronized(this) {
                // Second check inside the lock. Example: threads A and B both read null on the
                // fast path; A enters first and builds the DAO; B enters next, finds the field set
                // and returns A's object, so at most one instance is ever stored.
                if(apiEndPointDao == null) {
                    apiEndPointDao = new ApiEndPointDaoImpl(this);
                }
                // Returned while the lock is still held, so the caller gets the value stored by
                // this thread or by the one that won the race.
                return apiEndPointDao;
            }
        }
    }

    /**
     * Builds BusinessDaoImpl on first use. If its constructor throws, the field stays null and the
     * exception reaches the caller. The next call simply tries again, because nothing records the
     * failure.
     */
    @Override
    public BusinessDao businessDao() {
        if (businessDao != null) {
            return businessDao;
        } else {
            synchronized(this) {
                if(businessDao == null) {
                    businessDao = new BusinessDaoImpl(this);
                }
                return businessDao;
            }
        }
    }

    /**
     * Gives out one BusinessJobAttributeRuleDaoImpl. The converter list for the same key comes
     * from BusinessJobAttributeRuleDaoImpl.getRequiredConverters(), so the instance and its
     * converter needs trace to one class.
     */
    @Override
    public BusinessJobAttributeRuleDao businessJobAttributeRuleDao() {
        if (businessJobAttributeRuleDao != null) {
            return businessJobAttributeRuleDao;
        } else {
            synchronized(this) {
                if(businessJobAttributeRuleDao == null) {
                    businessJobAttributeRuleDao = new BusinessJobAttributeRuleDaoImpl(this);
                }
                return businessJobAttributeRuleDao;
            }
        }
    }

    /**
     * Never returns null: the locked branch stores a new ContactDaoImpl before returning, and the
     * fast path returns only a non-null value. The instance also survives clearAllTables, which
     * deletes rows but leaves these fields alone.
     */
    @Override
    public ContactDao contactDao() {
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized(this) {
                if(contactDao == null) {
                    contactDao = new ContactDaoImpl(this);
                }
                return contactDao;
            }
        }
    }

    /**
     * CurrencyDaoImpl is built while this object's monitor is held. A thread calling any other
     * accessor for the first time at that moment waits until this constructor returns, so a slow
     * constructor delays them all.
     */
    @Override
    public CurrencyDao currencyDao() {
        if (currencyDao != null) {
            return currencyDao;
        } else {
            synchronized(this) {
                if(currencyDao == null) {
                    currencyDao = new CurrencyDaoImpl(this);
                }
                return currencyDao;
            }
        }
    }

    /**
     * The object built is of class JobViewDao, and the converter map uses
     * JobViewDao.getRequiredConverters() for the JobViewDataDao key. A change of implementing
     * class here should be mirrored in that map entry, or the converter check would describe a
     * different class.
     */
    @Override
    public JobViewDataDao jobViewDataDao() {
        if (jobViewDataDao != null) {
            return jobViewDataDao;
        } else {
            synchronized(this) {
                if(jobViewDataDao == null) {
                    jobViewDataDao = new JobViewDao(this);
                }
                return jobViewDataDao;
            }
        }
    }

    /**
     * Returns the shared ImageDaoImpl. No code here ever resets the field, so callers on any
     * thread receive the same instance for as long as this database object exists.
     */
    @Override
    public ImageDao imageDao() {
        if (imageDao != null) {
            return imageDao;
        } else {
            synchronized(this) {
                if(imageDao == null) {
                    imageDao = new ImageDaoImpl(this);
                }
                return imageDao;
            }
        }
    }

    /**
     * Creates JobAssetDaoImpl with this database as its argument on the first request. Between one
     * thread's fast-path read and its entry into the lock, another thread may finish building; the
     * recheck inside the lock covers that window.
     */
    @Override
    public JobAssetDao jobAssetDao() {
        if (jobAssetDao != null) {
            return jobAssetDao;
        } else {
            synchronized(this) {
                if(jobAssetDao == null) {
                    jobAssetDao = new JobAssetDaoImpl(this);
                }
                return jobAssetDao;
            }
        }
    }

    /**
     * Lazily builds JobAttributeDaoImpl. Its converter list, keyed by JobAttributeDao, comes from
     * JobAttributeDaoImpl.getRequiredConverters().
     */
    @Override
    public JobAttributeDao jobAttributeDao() {
        if (jobAttributeDao != null) {
            return jobAttributeDao;
        } else {
            synchronized(this) {
                if(jobAttributeDao == null) {
                    jobAttributeDao = new JobAttributeDaoImpl(this);
                }
                return jobAttributeDao;
            }
        }
    }

    /**
     * Returns the single SyleDorDaoImpl. Its converter list comes from
     * SyleDorDaoImpl.getDependencies().
     */
    @Override
    public SyleDorDao syleDorDao() {
        // Unlocked read of the volatile field. Once set, this branch alone serves every later
        // call, so the lock is taken only by callers that arrive before the first construction
        // finishes.
        if (syleDorDao != null) {
            return syleDorDao;
        } else {
            synchronized(this) {
                if(syleDorDao == null) {
                    syleDorDao = new SyleDorDaoImpl(this);
                }
                return syleDorDao;
            }
        }
    }

    /**
     * Returns the single SyleDorReactionDaoImpl, which is separate from the class behind
     * LogSyleDorReactionDao.
     */
    @Override
    public SyleDorReactionDao syleDorReactionDao() {
        if (syleDorReactionDao != null) {
            return syleDorReactionDao;
        } else {
            synchronized(this) {
                if(syleDorReactionDao == null) {
                    // Builds the SyleDorReactionDaoImpl only when this field is still null under
                    // the lock. Its converter list is keyed by SyleDorReactionDao, separately from
                    // the ChatReactionDaoImpl entry.
                    syleDorReactionDao = new SyleDorReactionDaoImpl(this);
                }
                return syleDorReactionDao;
            }
        }
    }

    /**
     * JobDaoImpl's converter entry comes from emptyClassList(), one of three classes whose entry
     * uses that method in the map. The accessor itself follows the same lazy, locked construction
     * as the rest.
     */
    @Override
    public JobDao jobDao() {
        if (jobDao != null) {
            return jobDao;
        } else {
            synchronized(this) {
                if(jobDao == null) {
                    jobDao = new JobDaoImpl(this);
                }
                return jobDao;
            }
        }
    }

    /**
     * Builds JobLinkDaoImpl once. The field is never reassigned after that, so two calls on
     * different threads return the identical object.
     */
    @Override
    public JobLinkDao jobLinkDao() {
        if (jobLinkDao != null) {
            return jobLinkDao;
        } else {
            synchronized(this) {
                if(jobLinkDao == null) {
                    jobLinkDao = new JobLinkDaoImpl(this);
                }
                return jobLinkDao;
            }
        }
    }

    /**
     * Returns the one JobNotifDaoImpl. For the JobNotifDao key, the converter map calls
     * JobNotifDaoImpl.requiredConverters(), a method name used by no other entry there.
     */
    @Override
    public JobNotifDao jobNotifDao() {
        if (jobNotifDao != null) {
            return jobNotifDao;
        } else {
            synchronized(this) {
                if(jobNotifDao == null) {
                    jobNotifDao = new JobNotifDaoImpl(this);
                }
                return jobNotifDao;
            }
        }
    }

    /**
     * Lazily creates JobTagDaoImpl under the database lock. Its converter list, keyed by
     * JobTagDao, comes from JobTagDaoImpl.getRequiredConverters().
     */
    @Override
    public JobTagDao jobTagDao() {
        if (jobTagDao != null) {
            return jobTagDao;
        } else {
            synchronized(this) {
                if(jobTagDao == null) {
                    jobTagDao = new JobTagDaoImpl(this);
                }
                return jobTagDao;
            }
        }
    }

    /**
     * Hands out a single JobTodoDaoImpl. A caller may keep the reference indefinitely, since
     * nothing here replaces it.
     */
    @Override
    public JobTodoDao jobTodoDao() {
        if (jobTodoDao != null) {
            return jobTodoDao;
        } else {
            synchronized(this) {
                if(jobTodoDao == null) {
                    jobTodoDao = new JobTodoDaoImpl(this);
                }
                return jobTodoDao;
            }
        }
    }

    /**
     * Builds JobTodoMediaDaoImpl on first use. The recheck inside the lock keeps concurrent first
     * calls from constructing two of them.
     */
    @Override
    public JobTodoMediaDao jobTodoMediaDao() {
        if (jobTodoMediaDao != null) {
            return jobTodoMediaDao;
        } else {
            synchronized(this) {
                if(jobTodoMediaDao == null) {
                    jobTodoMediaDao = new JobTodoMediaDaoImpl(this);
                }
                return jobTodoMediaDao;
            }
        }
    }

    /**
     * Returns the one JobUserAssignedDaoImpl. The converter map lists it under the
     * JobUserAssignedDao key through JobUserAssignedDaoImpl.getRequiredConverters().
     */
    @Override
    public JobUserAssignedDao jobUserAssignedDao() {
        if (jobUserAssignedDao != null) {
            return jobUserAssignedDao;
        } else {
            synchronized(this) {
                if(jobUserAssignedDao == null) {
                    jobUserAssignedDao = new JobUserAssignedDaoImpl(this);
                }
                return jobUserAssignedDao;
            }
        }
    }

    /**
     * Lazily builds JobUserDaoImpl. JobUserDao and JobUserAssignedDao are distinct interfaces with
     * separate fields and instances.
     */
    @Override
    public JobUserDao jobUserDao() {
        if (jobUserDao != null) {
            return jobUserDao;
        } else {
            synchronized(this) {
                if(jobUserDao == null) {
                    jobUserDao = new JobUserDaoImpl(this);
                }
                return jobUserDao;
            }
        }
    }

    /**
     * Builds LogBusinessViewedUserDaoImpl once and reuses it. Its converter list comes from the
     * same class in the map below.
     */
    @Override
    public LogBusinessViewedUserDao logBusinessViewedUserDao() {
        if (logBusinessViewedUserDao != null) {
            return logBusinessViewedUserDao;
        } else {
            synchronized(this) {
                if(logBusinessViewedUserDao == null) {
                    logBusinessViewedUserDao = new LogBusinessViewedUserDaoImpl(this);
                }
                return logBusinessViewedUserDao;
            }
        }
    }

    /**
     * LogSyleDorReactionDao is served by ChatReactionDaoImpl. The converter map uses the same
     * class for this key.
     */
    @Override
    public LogSyleDorReactionDao logSyleDorReactionDao() {
        if (logSyleDorReactionDao != null) {
            return logSyleDorReactionDao;
        } else {
            synchronized(this) {
                if(logSyleDorReactionDao == null) {
                    // The field has interface type LogSyleDorReactionDao, so any class assigned
                    // here must implement it. The converter map looks up ChatReactionDaoImpl for
                    // this key, so changing the class built here without changing that entry would
                    // check a different converter list.
                    logSyleDorReactionDao = new ChatReactionDaoImpl(this);
                }
                return logSyleDorReactionDao;
            }
        }
    }

    /**
     * The object built is a JobViewedUserDaoImpl, whose name follows neither the interface nor its
     * table. The converter map uses the same class for the LogJobViewedUserDao key.
     */
    @Override
    public LogJobViewedUserDao logJobViewedUserDao() {
        if (logJobViewedUserDao != null) {
            return logJobViewedUserDao;
        } else {
            synchronized(this) {
                if(logJobViewedUserDao == null) {
                    logJobViewedUserDao = new JobViewedUserDaoImpl(this);
                }
                return logJobViewedUserDao;
            }
        }
    }

    /**
     * Returns the shared OnboardDaoImpl and creates it only if the field is still null under the
     * lock.
     */
    @Override
    public OnboardDao onboardDao() {
        if (onboardDao != null) {
            return onboardDao;
        } else {
            synchronized(this) {
                if(onboardDao == null) {
                    onboardDao = new OnboardDaoImpl(this);
                }
                return onboardDao;
            }
        }
    }

    /**
     * Builds ParentDaoImpl once. Like JobDao and StatusDao, its converter entry comes from
     * emptyClassList(), not getRequiredConverters().
     */
    @Override
    public ParentDao parentDao() {
        if (parentDao != null) {
            return parentDao;
        } else {
            synchronized(this) {
                if(parentDao == null) {
                    parentDao = new ParentDaoImpl(this);
                }
                return parentDao;
            }
        }
    }

    /**
     * Gives out one ParentJobAttributeRuleDaoImpl. It is separate from the business-level rule
     * DAO, which has its own field and accessor.
     */
    @Override
    public ParentJobAttributeRuleDao parentJobAttributeRuleDao() {
        if (parentJobAttributeRuleDao != null) {
            return parentJobAttributeRuleDao;
        } else {
            synchronized(this) {
                if(parentJobAttributeRuleDao == null) {
                    parentJobAttributeRuleDao = new ParentJobAttributeRuleDaoImpl(this);
                }
                return parentJobAttributeRuleDao;
            }
        }
    }

    /**
     * Lazily creates SettingsBusinessDaoImpl. A failed construction leaves the field null, so a
     * later call retries.
     */
    @Override
    public SettingsBusinessDao settingsBusinessDao() {
        if (settingsBusinessDao != null) {
            return settingsBusinessDao;
        } else {
            synchronized(this) {
                if(settingsBusinessDao == null) {
                    settingsBusinessDao = new SettingsBusinessDaoImpl(this);
                }
                return settingsBusinessDao;
            }
        }
    }

    /**
     * Returns the single StatusDaoImpl. Its converter entry is the third that uses
     * emptyClassList(), after JobDaoImpl and ParentDaoImpl.
     */
    @Override
    public StatusDao statusDao() {
        if (statusDao != null) {
            return statusDao;
        } else {
            synchronized(this) {
                if(statusDao == null) {
                    statusDao = new StatusDaoImpl(this);
                }
                return statusDao;
            }
        }
    }

    /**
     * Builds a StatusSubDao_Impl, not a class with the Impl suffix. The converter map names the
     * same class for the StatusSubDao key.
     */
    @Override
    public StatusSubDao statusSubDao() {
        if (statusSubDao != null) {
            return statusSubDao;
        } else {
            synchronized(this) {
                if(statusSubDao == null) {
                    statusSubDao = new StatusSubDao_Impl(this);
                }
                return statusSubDao;
            }
        }
    }

    /**
     * Creates a UserReferenceDao_Impl and returns it as a StringEventListener. The converter map
     * registers UserReferenceDao_Impl's list under StringEventListener.class, so the two stay tied
     * to one class.
     */
    @Override
    public StringEventListener stringEventListener() {
        if (stringEventListener != null) {
            return stringEventListener;
        } else {
            synchronized(this) {
                if(stringEventListener == null) {
                    stringEventListener = new UserReferenceDao_Impl(this);
                }
                return stringEventListener;
            }
        }
    }

    /**
     * Builds TagDaoImpl once under the database lock. TagDao and TagHeaderDao keep separate fields
     * and instances.
     */
    @Override
    public TagDao tagDao() {
        if (tagDao != null) {
            return tagDao;
        } else {
            synchronized(this) {
                if(tagDao == null) {
                    tagDao = new TagDaoImpl(this);
                }
                return tagDao;
            }
        }
    }

    /**
     * Returns the one TagHeaderDaoImpl, building it on the first call.
     */
    @Override
    public TagHeaderDao tagHeaderDao() {
        if (tagHeaderDao != null) {
            return tagHeaderDao;
        } else {
            synchronized(this) {
                if(tagHeaderDao == null) {
                    tagHeaderDao = new TagHeaderDaoImpl(this);
                }
                return tagHeaderDao;
            }
        }
    }

    /**
     * Lazily creates TimeCostDaoImpl. In the converter map its list comes from getDependencies(),
     * the same method used for SyleDorDaoImpl.
     */
    @Override
    public TimeCostDao timeCostDao() {
        if (timeCostDao != null) {
            return timeCostDao;
        } else {
            synchronized(this) {
                if(timeCostDao == null) {
                    timeCostDao = new TimeCostDaoImpl(this);
                }
                return timeCostDao;
            }
        }
    }

    /**
     * Builds UserBusinessDaoImpl on first use. Its field is the one declared first, beneath the
     * note on lazy creation.
     */
    @Override
    public UserBusinessDao userBusinessDao() {
        if (userBusinessDao != null) {
            return userBusinessDao;
        } else {
            synchronized(this) {
                if(userBusinessDao == null) {
                    userBusinessDao = new UserBusinessDaoImpl(this);
                }
                return userBusinessDao;
            }
        }
    }

    /**
     * Returns the single UserDaoImpl. UserDao is also the first key put into the converter map.
     */
    @Override
    public UserDao userDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Builds UserGdprDaoImpl once. Its converter entry is the last one added to the map.
     */
    @Override
    public UserGdprDao userGdprDao() {
        if (userGdprDao != null) {
            return userGdprDao;
        } else {
            synchronized(this) {
                if(userGdprDao == null) {
                    userGdprDao = new UserGdprDaoImpl(this);
                }
                return userGdprDao;
            }
        }
    }

    /**
     * Returns the shared UserTypeDaoImpl, the last of the 36 lazy accessors. It is built with the
     * same double-checked locking as the rest.
     */
    @Override
    public UserTypeDao userTypeDao() {
        if (userTypeDao != null) {
            return userTypeDao;
        } else {
            synchronized(this) {
                if(userTypeDao == null) {
                    userTypeDao = new UserTypeDaoImpl(this);
                }
                return userTypeDao;
            }
        }
    }

    /**
     * Builds the tracker Room uses to tell observers which tables changed. It receives this
     * database, two empty maps and the names of all 36 tables. An observer that asks about a table
     * missing from this list is rejected when it registers.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because no table here is an FTS table with shadow tables to map back to a parent
        // table.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        // Empty because the schema declares no database views, so no view has underlying tables to
        // be listed.
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Each name must match a table created in createAllTables exactly, including
        // case-sensitive prefixes such as tLoc_ versus tLocApiEndPoint and tUserAddedToBusiness.
        // The order follows createAllTables. Adding a table to the schema without adding its name
        // here leaves writes to it invisible to observers.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tLoc_User","tLoc_Business","tLoc_Currency","tLoc_Image","tLoc_Job","tLoc_JobAsset","tLoc_JobAttribute","tLoc_SyleDor","tLoc_SyleDor_Reaction","tLoc_JobJobLink","tLoc_JobNotif","tLoc_JobTag","tLoc_JobTimeCost","tLoc_JobTodo","tLoc_JobTodoMedia","tLoc_JobUser","tLoc_JobUserAssigned","tLoc_Log_BusinessViewedUser","tLoc_Log_SyleDor_Reaction","tLoc_Log_JobViewedUser","tLoc_Log_UserGdpr","tLoc_Onboard","tLoc_Parent","tLoc_ParentJobAttributeRule","tLoc_SettingsBusiness","tLoc_Status","tLoc_Tag","tLoc_TagHeader","tLoc_UserBusiness","tLoc_UserType","tLoc_Voice_Transcript","tLoc_contacts","tUserAddedToBusiness","tLoc_BusinessJobAttributeRule","tLocApiEndPoint","tLoc_StatusSub");
    }

    /**
     * Creates the SQLite open helper; the whole schema (version 2) is created and validated here.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // RoomOpenHelper runs the SQLite open lifecycle and calls back into the delegate below.
        // The 2 passed to Delegate becomes the version stored in the file. The first string after
        // the delegate is the identity hash also written into room_master_table by
        // createAllTables, and the second is a hash RoomOpenHelper accepts as well. On open, a
        // stored hash that matches neither makes Room refuse the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs on a brand-new file, and again after dropAllTables on the destructive path.
            // Every statement uses IF NOT EXISTS, so running it over tables that already exist
            // leaves them and their rows untouched instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // 25 columns keyed by uuid. `id` is a plain NOT NULL integer outside the key, so
                // SQLite neither assigns it nor checks it for uniqueness. No column has a DEFAULT,
                // so an insert that omits any NOT NULL column, such as fRedDotAlert or fMobile,
                // fails with a constraint error. The column list must stay identical to
                // _columnsTUser in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_User` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `fUsername` TEXT, `fPassword` TEXT, `fName` TEXT, `fAddress` TEXT, `fImage` TEXT, `fNotes` TEXT, `fRedDotAlert` INTEGER NOT NULL, `fRegistered` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `fLogging` INTEGER NOT NULL, `fFastLoginProcess` INTEGER NOT NULL, `email_verified` INTEGER NOT NULL, `mobile_verified` INTEGER NOT NULL, `fCountryCode` INTEGER NOT NULL, `fMobile` INTEGER NOT NULL, `fFirstName` TEXT, `fLastName` TEXT, `staff_username` TEXT, PRIMARY KEY(`uuid`))");
                // The table name also marks `offset` as a column. Like `action` in
                // tLoc_Log_SyleDor_Reaction, `offset` is an SQL keyword, so keep it in backticks
                // in any hand-written query, as every identifier here is. The table has 23
                // columns, matched by _columnsTBusiness.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Business` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tParent` TEXT, `fName` TEXT, `fAddress` TEXT, `fContact` TEXT, `fPhone` TEXT, `fEmail` TEXT, `fWebsite` TEXT, `fDeleted` INTEGER NOT NULL, `fImage` TEXT, `fInActive` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `fLastSeenTS` INTEGER NOT NULL, `fGuideJson` TEXT, `recent_job_chat_ts` INTEGER NOT NULL, `is_all_job_loaded` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `enum_BusinessType` TEXT, PRIMARY KEY(`uuid`))");
                // Keyed by the TEXT column `code`. Besides tLoc_Voice_Transcript, it is the only
                // table here whose key is neither `uuid` nor an autoincrement `id`. It has no
                // timestamp, deleted or sync columns. snapfix_supported is its one NOT NULL value
                // column, so every row must supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Currency` (`code` TEXT NOT NULL, `number` TEXT, `symbol` TEXT, `name` TEXT, `entity` TEXT, `snapfix_supported` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                // Eight columns keyed by uuid. Its names break the f-prefix pattern (Image, Url,
                // Type, SyncStatus), and SyncStatus here plays the part other tables give to
                // fSyncStatus, so a query copied from another table will not find that name.
                // uuid_tChat, uuid_tUser and uuid_tJob are nullable text with no foreign key, so
                // the database does not check that they name existing rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Image` (`uuid` TEXT NOT NULL, `Image` TEXT, `Url` TEXT, `Type` TEXT, `uuid_tChat` TEXT, `uuid_tUser` TEXT, `uuid_tJob` TEXT, `SyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 54 columns keyed by uuid, the widest table in the schema. fLat and fLng are REAL
                // NOT NULL, so every row needs a number bound for each. fRedTs, fAmberTs, fGreenTs
                // and both timerange columns are NOT NULL integers with no DEFAULT. The four
                // uuid_tUser_* columns and uuid_tStatus are unchecked nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Job` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `uuid_tUserBusiness` TEXT, `uuid_tStatus` TEXT, `uuid_tStatusSub` TEXT, `fTitle` TEXT, `fDescription` TEXT, `fImage` TEXT, `fLat` REAL NOT NULL, `fLng` REAL NOT NULL, `fArchived` INTEGER NOT NULL, `fVisible` INTEGER NOT NULL, `fLocked` INTEGER NOT NULL, `fJobTs` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `fImgRes` INTEGER NOT NULL, `fLastSeenTs` INTEGER NOT NULL, `fDataChanged` INTEGER NOT NULL, `fCreated` INTEGER NOT NULL, `fFlag` INTEGER NOT NULL, `fLargeTextTitle` TEXT, `fVideoHeader` INTEGER NOT NULL, `fArchivedTs` INTEGER NOT NULL, `fDeletedTs` INTEGER NOT NULL, `uuid_tUser_ArchivedBy` TEXT, `uuid_tUser_DeletedBy` TEXT, `fPriorityNumber` INTEGER NOT NULL, `fRedTs` INTEGER NOT NULL, `fAmberTs` INTEGER NOT NULL, `fGreenTs` INTEGER NOT NULL, `fSyleDorModifiedTs` INTEGER NOT NULL, `uuid_tUser_Red` TEXT, `uuid_tUser_Amber` TEXT, `uuid_tUser_Green` TEXT, `search_text` TEXT, `uuid_schedule_planned` TEXT, `uuid_schedule_origin` TEXT, `color` TEXT, `fTodoSignatureRequired` INTEGER NOT NULL, `fEnableTaskReminder` INTEGER NOT NULL, `enum_JobType` INTEGER NOT NULL, `uuid_tUserEnableTaskReminder` TEXT, `image_gen_ai` INTEGER NOT NULL, `title_gen_ai` INTEGER NOT NULL, `transcript_value_ai` TEXT, `timerange_startAfterMidnightMs` INTEGER NOT NULL, `timerange_durationMs` INTEGER NOT NULL, `fJobReference` TEXT, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tBusiness, fDeleted). SQLite can use it for a filter
                // on uuid_tBusiness alone or on both columns, but not on fDeleted alone, because
                // only a leftmost prefix of an index's columns can drive a lookup. Example: WHERE
                // uuid_tBusiness = ? AND fDeleted = 0 seeks straight to that business's rows with
                // that flag.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_Job_uuid_tBusiness_fDeleted` ON `tLoc_Job` (`uuid_tBusiness`, `fDeleted`)");
                // 12 columns keyed by uuid, with uuid_tJob, uuid_assetMain and uuid_tBusiness as
                // unchecked nullable links. It has no index, so a lookup by uuid_tJob finds no
                // index to use. fServerTs is NOT NULL, like fCreatedTs and fModifiedTs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobAsset` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_assetMain` TEXT, `uuid_tBusiness` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 20 columns keyed by uuid. A row can point at a parent-level rule, a
                // business-level rule, or neither through uuid_tParentJobAttributeRule and
                // uuid_tBusinessJobAttributeRule. Both are nullable and unchecked. sort_order is
                // NOT NULL, so each row must carry an order value, and atValue is nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobAttribute` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `fName` TEXT, `atCategory` TEXT, `atKey` TEXT, `atValue` TEXT, `sort_order` INTEGER NOT NULL, `valType` TEXT, `fOrigin` TEXT, `fInActive` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `uuid_tParentJobAttributeRule` TEXT, `uuid_tBusinessJobAttributeRule` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // tLoc_SyleDor has no `id` column, so uuid is its only identity. It has 21
                // columns, and three indexes follow it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_SyleDor` (`uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_tUserBusiness` TEXT, `fUserBusinessName` TEXT, `uuid_tChatItemType` TEXT, `fText` TEXT, `fFileUrl` TEXT, `fThumbnailUrl` TEXT, `fVisible` INTEGER NOT NULL, `SyleDorTs` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, `transcript_value_ai` TEXT, `title_value_ai` TEXT, `image_value_ai` TEXT, `reply_uuid_tSyleDor` TEXT, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tBusiness, fDeleted), the same column pair as
                // tLoc_Job's index. It serves filters on the business alone or on the business and
                // the deleted flag together.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_SyleDor_uuid_tBusiness_fDeleted` ON `tLoc_SyleDor` (`uuid_tBusiness`, `fDeleted`)");
                // Index on (uuid_tJob, fCreatedTs). Within one uuid_tJob the entries are already
                // sorted by fCreatedTs, so a query filtering on uuid_tJob and ordering by
                // fCreatedTs can read rows in order without a separate sort step.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_SyleDor_uuid_tJob_fCreatedTs` ON `tLoc_SyleDor` (`uuid_tJob`, `fCreatedTs`)");
                // Single-column index on uuid_tUser_CreatedBy, the only index in the schema on a
                // creator column. It lets lookups by creator avoid scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_SyleDor_uuid_tUser_CreatedBy` ON `tLoc_SyleDor` (`uuid_tUser_CreatedBy`)");
                // tLoc_SyleDor_Reaction has 12 columns and no index. uuid_tSyleDor is a nullable
                // plain column, not a foreign key, so removing a chat message leaves its reaction
                // rows in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_SyleDor_Reaction` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tUser` TEXT, `uuid_tSyleDor` TEXT, `reaction_character` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 13 columns keyed by uuid. Each row holds two job uuids and two business uuids in
                // the a and b columns. Nothing in the schema stops the same pair being stored
                // twice under different uuids, or with a and b swapped, and there is no index on
                // either job column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobJobLink` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tJob_a` TEXT, `uuid_tJob_b` TEXT, `uuid_tBusiness_a` TEXT, `uuid_tBusiness_b` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 17 columns keyed by uuid, with no `id` column. fDate and fTime are free text,
                // while fNotifTs, fEffectiveFromTs and fEffectiveToTs are NOT NULL integers. The
                // schema does not check that fEffectiveFromTs is at or before fEffectiveToTs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobNotif` (`uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_tNotifRepeatType` TEXT, `fTitle` TEXT, `fDescription` TEXT, `fDate` TEXT, `fTime` TEXT, `fNotifTs` INTEGER NOT NULL, `fEffectiveFromTs` INTEGER NOT NULL, `fEffectiveToTs` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, PRIMARY KEY(`uuid`))");
                // Ten columns keyed by uuid, joining a job to a tag through uuid_tJob and
                // uuid_tTag. It has no uniqueness on that pair, so the same tag can be linked to a
                // job more than once under different uuids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobTag` (`uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_tTag` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tJob, fDeleted). It serves lookups of one job's tags,
                // with or without the deleted flag, but not lookups by uuid_tTag.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_JobTag_uuid_tJob_fDeleted` ON `tLoc_JobTag` (`uuid_tJob`, `fDeleted`)");
                // 18 columns keyed by uuid. fTime_ms is a NOT NULL integer, and fCost_decimal is
                // REAL NOT NULL, an 8-byte binary float, so a cost such as 0.1 is held as the
                // nearest binary value rather than exactly. The currency code is nullable text, so
                // a cost row may carry an amount with no currency.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobTimeCost` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `uuid_tJob` TEXT, `uuid_tUser` TEXT, `fTitle` TEXT, `fDescription` TEXT, `fOfficialTs` INTEGER NOT NULL, `fTime_ms` INTEGER NOT NULL, `fCost_std_currency_code` TEXT, `fCost_decimal` REAL NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 34 columns keyed by uuid, most of them NOT NULL integers for the nfc,
                // time-window, radio, yes/no, star, section and notes settings. None has a
                // DEFAULT, so every insert must bind all 27 NOT NULL columns, and adding one more
                // means matching entries in _columnsTJobTodo and in any migration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobTodo` (`uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `fName` TEXT, `fDone` INTEGER NOT NULL, `fCompletionTs` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, `nfcEnabled` INTEGER NOT NULL, `nfcSerial` TEXT, `timeWindowEnabled` INTEGER NOT NULL, `timeWindowStartTs` INTEGER NOT NULL, `timeWindowEndTs` INTEGER NOT NULL, `radioEnable` INTEGER NOT NULL, `radioPassValue` INTEGER NOT NULL, `radioFailValue` INTEGER NOT NULL, `radioFollowUpValue` INTEGER NOT NULL, `notesEnable` INTEGER NOT NULL, `notesValue` TEXT, `radioMandatory` INTEGER NOT NULL, `nfcScanned` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, `yesnoEnable` INTEGER NOT NULL, `yesnoValue` INTEGER NOT NULL, `radioNaValue` INTEGER NOT NULL, `starEnabled` INTEGER NOT NULL, `starValue` INTEGER NOT NULL, `sectionNaEnable` INTEGER NOT NULL, `sectionNaValue` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tJob, fDeleted), which lets a job's rows be found
                // without scanning. The same pair backs the job-level indexes on tLoc_JobTag and
                // tLoc_Job's business index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_JobTodo_uuid_tJob_fDeleted` ON `tLoc_JobTodo` (`uuid_tJob`, `fDeleted`)");
                // 15 columns keyed by uuid. Each row carries uuid_tJobTodo, uuid_tJob and
                // uuid_tBusiness side by side, so the schema does not check that the three agree
                // with the rows they point to.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobTodoMedia` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tJobTodo` TEXT, `uuid_tJob` TEXT, `uuid_tBusiness` TEXT, `fType` TEXT, `media_url` TEXT, `thumb_url` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tJobTodo, fDeleted). It is keyed on the checklist
                // item, not the job, so a lookup by uuid_tJob alone cannot use it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_JobTodoMedia_uuid_tJobTodo_fDeleted` ON `tLoc_JobTodoMedia` (`uuid_tJobTodo`, `fDeleted`)");
                // 11 columns keyed by uuid, with no `id` column and no fServerTs, unlike
                // tLoc_JobUserAssigned. It links a job to uuid_tUserBusiness, not to a user uuid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobUser` (`uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_tUserBusiness` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fLastSeenTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, PRIMARY KEY(`uuid`))");
                // Index on (uuid_tJob, uuid_tUserBusiness), declared non-unique, so duplicate
                // pairs are allowed. A filter on uuid_tJob alone can still use it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_JobUser_uuid_tJob_uuid_tUserBusiness` ON `tLoc_JobUser` (`uuid_tJob`, `uuid_tUserBusiness`)");
                // 13 columns keyed by uuid, with an `id` column and fServerTs. It links a job to
                // uuid_tUser directly, where tLoc_JobUser uses uuid_tUserBusiness.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_JobUserAssigned` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tJob` TEXT, `uuid_tUser` TEXT, `uuid_tBusiness` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `fLastSeenTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Non-unique index on (uuid_tJob, uuid_tUser). It serves listing a job's assignees
                // or checking one pair, but not finding all jobs of one user.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_JobUserAssigned_uuid_tJob_uuid_tUser` ON `tLoc_JobUserAssigned` (`uuid_tJob`, `uuid_tUser`)");
                // Nine columns keyed by uuid. Like the other log tables, it has no fModifiedTs or
                // uuid_tUser_ModifiedBy, and it also has no fDeleted column, so rows can only be
                // removed by deleting them outright.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Log_BusinessViewedUser` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tUser` TEXT, `uuid_tBusiness` TEXT, `fViewedTs` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // In tLoc_Log_SyleDor_Reaction, `action` is a keyword in SQLite, and the backticks
                // keep it usable as a column name. It is INTEGER NOT NULL, so every log row must
                // carry it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Log_SyleDor_Reaction` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tUser` TEXT, `uuid_tSyleDor` TEXT, `reaction_character` TEXT, `action` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Ten columns, matching tLoc_Log_BusinessViewedUser with the addition of
                // uuid_tJob. fViewedTs, fCreatedTs and fServerTs are NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Log_JobViewedUser` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tUser` TEXT, `uuid_tBusiness` TEXT, `uuid_tJob` TEXT, `fViewedTs` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 11 columns keyed by uuid. It is the one log table with an fDeleted column, and
                // its three fReceive* flags are NOT NULL integers without defaults.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Log_UserGdpr` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tUser` TEXT, `fCreatedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `fDeleted` INTEGER NOT NULL, `fReceiveAccountUpdates` INTEGER NOT NULL, `fReceiveGroupTaskUpdates` INTEGER NOT NULL, `fReceiveProductFeatureUpdates` INTEGER NOT NULL, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Four columns: id, uuid, fName and fSyncStatus. This is the same shape as
                // tLoc_UserType, and uuid is the key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Onboard` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `fName` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 23 columns keyed by uuid, with no `id` column. The address appears both as
                // fAddress and as the split fAddress1, fAddress2, fPostalCode, fCity and fState
                // fields. php_base_url, py_base_url and region are nullable text. parent_admin and
                // display_user_contact_data are NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Parent` (`uuid` TEXT NOT NULL, `fName` TEXT, `fAddress` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fCustomerType` TEXT, `fCustomerTypeTs` INTEGER NOT NULL, `parent_admin` INTEGER NOT NULL, `fImage` TEXT, `region` TEXT, `php_base_url` TEXT, `py_base_url` TEXT, `display_user_contact_data` INTEGER NOT NULL, `fSyncStatus` INTEGER NOT NULL, `fAddress1` TEXT, `fAddress2` TEXT, `fPostalCode` TEXT, `fCity` TEXT, `fState` TEXT, `std_countries` TEXT, PRIMARY KEY(`uuid`))");
                // 18 columns, the same as tLoc_BusinessJobAttributeRule except that it points at
                // uuid_tParent and has no fSyncStatus column. Copying a query between the two rule
                // tables must account for that column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_ParentJobAttributeRule` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tParent` TEXT, `atCategory` TEXT, `atKey` TEXT, `atKeyUnique` INTEGER NOT NULL, `atValueUnique` INTEGER NOT NULL, `atMandatory` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `valType` TEXT, `fOrigin` TEXT, `fInActive` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, PRIMARY KEY(`uuid`))");
                // 28 columns keyed by uuid, with no `id`. Every setting after uuid_tBusiness is a
                // NOT NULL integer with no DEFAULT, so a settings row must be written whole.
                // Nothing in the schema limits a business to one settings row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_SettingsBusiness` (`uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `fAutoLogout` INTEGER NOT NULL, `fForceUpdate` INTEGER NOT NULL, `fPromptUpdate` INTEGER NOT NULL, `fDefRedDotAlert` INTEGER NOT NULL, `fJobToDoListLimit` INTEGER NOT NULL, `fJobUserLimit` INTEGER NOT NULL, `fJobTagBucketLimit` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `fTagRequired` INTEGER NOT NULL, `fJobToDoNfcAllowManualOverride` INTEGER NOT NULL, `fDailyGroupEmailAndReport` INTEGER NOT NULL, `fTag1Required` INTEGER NOT NULL, `fTag2Required` INTEGER NOT NULL, `fTag3Required` INTEGER NOT NULL, `fBlockGalleryPhoto` INTEGER NOT NULL, `fAssigneeRequired` INTEGER NOT NULL, `fAssetRequired` INTEGER NOT NULL, `fBlockGreenWhenChecklistNotComplete` INTEGER NOT NULL, `fAutoYellowWhenChecklistStart` INTEGER NOT NULL, `fAutoGreenWhenChecklistCompleted` INTEGER NOT NULL, `fJobLocationConfirm` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Nine columns keyed by uuid, with no `id`. It is otherwise the same column set as
                // tLoc_StatusSub, which adds only `id`.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Status` (`uuid` TEXT NOT NULL, `fName` TEXT, `fSyncStatus` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `uuid_tBusiness` TEXT, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, PRIMARY KEY(`uuid`))");
                // 11 columns keyed by uuid, grouped under a header through uuid_tTagHeader, which
                // is unchecked nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Tag` (`uuid` TEXT NOT NULL, `uuid_tTagHeader` TEXT, `fName` TEXT, `fVisible` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `uuid_tBusiness` TEXT, PRIMARY KEY(`uuid`))");
                // Single-column non-unique index on uuid_tTagHeader. It serves listing the tags
                // under one header.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_Tag_uuid_tTagHeader` ON `tLoc_Tag` (`uuid_tTagHeader`)");
                // 11 columns keyed by uuid, including an `id` and a nullable fIcon. It has no
                // index, so listing headers by uuid_tBusiness reads the whole table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_TagHeader` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `fName` TEXT, `fIcon` TEXT, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // 38 columns keyed by uuid. 20 per* permission columns and notifMute are NOT NULL
                // integers with no DEFAULT, so each membership row must state every permission
                // explicitly.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_UserBusiness` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `uuid_tUser` TEXT, `fEmployeeId` TEXT, `fNotes` TEXT, `uuid_tUserType` TEXT, `uuid_tOnboard` TEXT, `fActive` INTEGER NOT NULL, `fArchived` INTEGER NOT NULL, `fVisible` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, `perJobViewAll` INTEGER NOT NULL, `perJobCreateNew` INTEGER NOT NULL, `perJobDelete` INTEGER NOT NULL, `perJobCreatePlanned` INTEGER NOT NULL, `perJobToDoCreate` INTEGER NOT NULL, `perJobToDoEdit` INTEGER NOT NULL, `perJobToDoDelete` INTEGER NOT NULL, `perJobArchive` INTEGER NOT NULL, `perJobReportGenerate` INTEGER NOT NULL, `perBusSettingsScreenAccess` INTEGER NOT NULL, `perBusSettingsEditUser` INTEGER NOT NULL, `perBusCreateNew` INTEGER NOT NULL, `perBusSettingsEditTag` INTEGER NOT NULL, `perBusSettingsEditTagHeading` INTEGER NOT NULL, `perAccessDocuments` INTEGER NOT NULL, `perAssignUser` INTEGER NOT NULL, `perJobHideNotes` INTEGER NOT NULL, `perJobMoveToRed` INTEGER NOT NULL, `perJobMoveToAmber` INTEGER NOT NULL, `perJobMoveToGreen` INTEGER NOT NULL, `notifMute` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Index on (uuid_tBusiness, uuid_tUser), declared non-unique, so the schema allows
                // a user to appear in the same business more than once. It serves lookups by
                // business alone or by business and user together.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tLoc_UserBusiness_uuid_tBusiness_uuid_tUser` ON `tLoc_UserBusiness` (`uuid_tBusiness`, `uuid_tUser`)");
                // Four columns, the same shape as tLoc_Onboard: id, uuid, fName and fSyncStatus.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_UserType` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `fName` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Keyed by job_chat_uuid, with only a nullable transcript beside it. It has no
                // sync, timestamp or deleted columns, so inserting again for the same key
                // conflicts unless the statement names a conflict strategy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_Voice_Transcript` (`job_chat_uuid` TEXT NOT NULL, `transcript` TEXT, PRIMARY KEY(`job_chat_uuid`))");
                // The one table here whose key SQLite assigns: an INTEGER PRIMARY KEY
                // AUTOINCREMENT id. display_name, phone and profiles are all TEXT NOT NULL, so an
                // insert must supply each as a string, possibly empty, never NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `profiles` TEXT NOT NULL)");
                // Also keyed by an AUTOINCREMENT id, and the only table whose name lacks the tLoc
                // prefix. uuid_tUser and uuid_tBusiness are nullable, and only fSyncStatus is
                // required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tUserAddedToBusiness` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid_tUser` TEXT, `uuid_tBusiness` TEXT, `fSyncStatus` INTEGER NOT NULL)");
                // 19 columns keyed by uuid, the business-level counterpart of
                // tLoc_ParentJobAttributeRule. It adds fSyncStatus and uses uuid_tBusiness in
                // place of uuid_tParent.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_BusinessJobAttributeRule` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `uuid_tBusiness` TEXT, `atCategory` TEXT, `atKey` TEXT, `atKeyUnique` INTEGER NOT NULL, `atValueUnique` INTEGER NOT NULL, `atMandatory` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `valType` TEXT, `fOrigin` TEXT, `fInActive` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `fServerTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, `fSyncStatus` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // Five columns, with the uuid key declared fourth, after the three url_* columns.
                // Validation compares columns by name, not by position, so this order does not
                // need to match the other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLocApiEndPoint` (`url_live` TEXT, `url_test` TEXT, `url_staging` TEXT, `uuid` TEXT NOT NULL, `token_type` TEXT, PRIMARY KEY(`uuid`))");
                // Ten columns keyed by uuid: tLoc_Status's columns plus `id`. It has no index, so
                // filtering by uuid_tBusiness reads the whole table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tLoc_StatusSub` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `fName` TEXT, `fSyncStatus` INTEGER NOT NULL, `fDeleted` INTEGER NOT NULL, `uuid_tBusiness` TEXT, `fCreatedTs` INTEGER NOT NULL, `fModifiedTs` INTEGER NOT NULL, `uuid_tUser_CreatedBy` TEXT, `uuid_tUser_ModifiedBy` TEXT, PRIMARY KEY(`uuid`))");
                // Room's bookkeeping table. It holds one row whose identity_hash records which
                // schema created the file.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under id 42, so running createAllTables
                // again after a destructive recreate overwrites the row rather than adding a
                // second. The string must equal the identity hash passed to RoomOpenHelper below;
                // if they differed, the next open would reject the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44d486e29d6ff4e22c742ce238a7f29b')");
            }

            // Used on the destructive path, when no migration reaches version 2 and the builder
            // allows data loss. createAllTables then rebuilds everything. Dropping a table also
            // drops its indexes in SQLite, so no DROP INDEX is needed. Without foreign keys, the
            // drop order does not matter. room_master_table is not dropped here; createAllTables
            // rewrites its row afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tLoc_User`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Business`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Currency`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Image`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Job`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobAsset`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobAttribute`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_SyleDor`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_SyleDor_Reaction`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobJobLink`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobNotif`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobTag`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobTimeCost`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobTodo`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobTodoMedia`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobUser`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_JobUserAssigned`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Log_BusinessViewedUser`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Log_SyleDor_Reaction`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Log_JobViewedUser`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Log_UserGdpr`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Onboard`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Parent`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_ParentJobAttributeRule`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_SettingsBusiness`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Status`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Tag`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_TagHeader`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_UserBusiness`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_UserType`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_Voice_Transcript`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_contacts`");
                db.execSQL("DROP TABLE IF EXISTS `tUserAddedToBusiness`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_BusinessJobAttributeRule`");
                db.execSQL("DROP TABLE IF EXISTS `tLocApiEndPoint`");
                db.execSQL("DROP TABLE IF EXISTS `tLoc_StatusSub`");
                // Builder callbacks hear of the destructive path only after all 36 tables are gone
                // and before they are recreated. mCallbacks is null when the builder registered
                // none, so the guard skips the loop.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // RoomOpenHelper calls this after createAllTables and after recording the identity
            // hash on a new file. Builder onCreate callbacks therefore see the full schema and can
            // seed rows into it.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open, after RoomOpenHelper has checked the stored identity hash
            // against the expected ones.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Recorded as RoomDatabase's current handle, which the rest of RoomDatabase uses
                // to tell whether the database is open.
                mDatabase = db;
                // Prepares the invalidation tracker on this connection before any callback runs.
                // The tracker's per-connection setup does not persist in the file, so it must be
                // redone on each open.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // RoomOpenHelper calls this just before running the migration path found on the
            // builder. It removes any Room FTS sync triggers so they do not fire while migrations
            // reshape tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Runs only after onValidateSchema has accepted the migrated schema; nothing further
            // is done here.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Builds the expected shape of each table from the declarations below, reads the live
            // shape with TableInfo.read, and returns at the first table that differs. A true
            // result needs all 36 to match. RoomOpenHelper runs it after migrations and when a
            // file lacks a stored identity hash, and treats false as an error that stops the
            // database from opening.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 25 equals the column count of tLoc_User. It only pre-sizes the
                // map and does not limit it.
                final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<String, TableInfo.Column>(25);
                // The Column arguments are name, type affinity, not-null flag, primary-key
                // position (0 for none), default value (null, since no column declares one) and
                // origin. `id` is NOT NULL but has position 0, matching the CREATE statement,
                // where only uuid is in the key.
                _columnsTUser.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 marks uuid as the first and only primary-key column. If the live
                // table's key differed, for example (id, uuid), the positions would not match and
                // validation would fail here.
                _columnsTUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fUsername", new TableInfo.Column("fUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fPassword", new TableInfo.Column("fPassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fAddress", new TableInfo.Column("fAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fImage", new TableInfo.Column("fImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fNotes", new TableInfo.Column("fNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fRedDotAlert", new TableInfo.Column("fRedDotAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fRegistered", new TableInfo.Column("fRegistered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fLogging", new TableInfo.Column("fLogging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fFastLoginProcess", new TableInfo.Column("fFastLoginProcess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("email_verified", new TableInfo.Column("email_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("mobile_verified", new TableInfo.Column("mobile_verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fCountryCode", new TableInfo.Column("fCountryCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fMobile", new TableInfo.Column("fMobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fFirstName", new TableInfo.Column("fFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("fLastName", new TableInfo.Column("fLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUser.put("staff_username", new TableInfo.Column("staff_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No table in this schema declares foreign keys, so each foreign-key set is empty.
                // A uuid_* column is compared only as an ordinary column.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUser = new HashSet<TableInfo.ForeignKey>(0);
                // Empty because tLoc_User has no CREATE INDEX statement. TableInfo.read reports
                // indexes made by CREATE INDEX, so one added to the file but not listed here makes
                // the comparison fail.
                final HashSet<TableInfo.Index> _indicesTUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTUser = new TableInfo("tLoc_User", _columnsTUser, _foreignKeysTUser, _indicesTUser);
                final TableInfo _existingTUser = TableInfo.read(db, "tLoc_User");
                // Equality covers the table name, columns keyed by name, foreign keys and indexes.
                // Column order in the file plays no part.
                if (!_infoTUser.equals(_existingTUser)) {
                    // The message names the table with its class in parentheses, then prints the
                    // expected and found shapes one above the other, so the differing column can
                    // be spotted. Returning here leaves every later table unchecked.
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_User(gmail.com.snapfixapp.model.User).\n"
                            + " Expected:\n" + _infoTUser + "\n"
                            + " Found:\n" + _existingTUser);
                }
                // 23 entries for tLoc_Business, one for each column in its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsTBusiness = new HashMap<String, TableInfo.Column>(23);
                _columnsTBusiness.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("uuid_tParent", new TableInfo.Column("uuid_tParent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fAddress", new TableInfo.Column("fAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fContact", new TableInfo.Column("fContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fPhone", new TableInfo.Column("fPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fEmail", new TableInfo.Column("fEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fWebsite", new TableInfo.Column("fWebsite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fImage", new TableInfo.Column("fImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fInActive", new TableInfo.Column("fInActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fLastSeenTS", new TableInfo.Column("fLastSeenTS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("fGuideJson", new TableInfo.Column("fGuideJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("recent_job_chat_ts", new TableInfo.Column("recent_job_chat_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("is_all_job_loaded", new TableInfo.Column("is_all_job_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Here `offset` appears as a plain map key and Column name, because this is Java
                // data, not SQL text. Backticks are needed only where the name appears inside an
                // SQL string.
                _columnsTBusiness.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusiness.put("enum_BusinessType", new TableInfo.Column("enum_BusinessType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBusiness = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBusiness = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBusiness = new TableInfo("tLoc_Business", _columnsTBusiness, _foreignKeysTBusiness, _indicesTBusiness);
                final TableInfo _existingTBusiness = TableInfo.read(db, "tLoc_Business");
                if (!_infoTBusiness.equals(_existingTBusiness)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Business(gmail.com.snapfixapp.model.Business).\n"
                            + " Expected:\n" + _infoTBusiness + "\n"
                            + " Found:\n" + _existingTBusiness);
                }
                // Six entries. `code` holds key position 1, and the table has no `uuid` column at
                // all.
                final HashMap<String, TableInfo.Column> _columnsTCurrency = new HashMap<String, TableInfo.Column>(6);
                _columnsTCurrency.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTCurrency.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTCurrency.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTCurrency.put("entity", new TableInfo.Column("entity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTCurrency.put("snapfix_supported", new TableInfo.Column("snapfix_supported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTCurrency = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTCurrency = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTCurrency = new TableInfo("tLoc_Currency", _columnsTCurrency, _foreignKeysTCurrency, _indicesTCurrency);
                final TableInfo _existingTCurrency = TableInfo.read(db, "tLoc_Currency");
                if (!_infoTCurrency.equals(_existingTCurrency)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Currency(gmail.com.snapfixapp.model.Currency).\n"
                            + " Expected:\n" + _infoTCurrency + "\n"
                            + " Found:\n" + _existingTCurrency);
                }
                // Eight entries, spelled exactly as in the CREATE statement, including the
                // capitalised Image, Url, Type and SyncStatus.
                final HashMap<String, TableInfo.Column> _columnsTImage = new HashMap<String, TableInfo.Column>(8);
                _columnsTImage.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("Image", new TableInfo.Column("Image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("uuid_tChat", new TableInfo.Column("uuid_tChat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTImage.put("SyncStatus", new TableInfo.Column("SyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTImage = new TableInfo("tLoc_Image", _columnsTImage, _foreignKeysTImage, _indicesTImage);
                final TableInfo _existingTImage = TableInfo.read(db, "tLoc_Image");
                if (!_infoTImage.equals(_existingTImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Image(gmail.com.snapfixapp.model.Image).\n"
                            + " Expected:\n" + _infoTImage + "\n"
                            + " Found:\n" + _existingTImage);
                }
                // 54 entries, the largest map here. Example: if a migration created fJobReference
                // as TEXT NOT NULL, the live table would report notNull true while this entry says
                // false, and validation would stop at tLoc_Job.
                final HashMap<String, TableInfo.Column> _columnsTJob = new HashMap<String, TableInfo.Column>(54);
                _columnsTJob.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUserBusiness", new TableInfo.Column("uuid_tUserBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tStatus", new TableInfo.Column("uuid_tStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tStatusSub", new TableInfo.Column("uuid_tStatusSub", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fTitle", new TableInfo.Column("fTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fDescription", new TableInfo.Column("fDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fImage", new TableInfo.Column("fImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fLat", new TableInfo.Column("fLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fLng", new TableInfo.Column("fLng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fArchived", new TableInfo.Column("fArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fVisible", new TableInfo.Column("fVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fLocked", new TableInfo.Column("fLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fJobTs", new TableInfo.Column("fJobTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fImgRes", new TableInfo.Column("fImgRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fLastSeenTs", new TableInfo.Column("fLastSeenTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fDataChanged", new TableInfo.Column("fDataChanged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fCreated", new TableInfo.Column("fCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fFlag", new TableInfo.Column("fFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fLargeTextTitle", new TableInfo.Column("fLargeTextTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fVideoHeader", new TableInfo.Column("fVideoHeader", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fArchivedTs", new TableInfo.Column("fArchivedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fDeletedTs", new TableInfo.Column("fDeletedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_ArchivedBy", new TableInfo.Column("uuid_tUser_ArchivedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_DeletedBy", new TableInfo.Column("uuid_tUser_DeletedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fPriorityNumber", new TableInfo.Column("fPriorityNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fRedTs", new TableInfo.Column("fRedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fAmberTs", new TableInfo.Column("fAmberTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fGreenTs", new TableInfo.Column("fGreenTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fSyleDorModifiedTs", new TableInfo.Column("fSyleDorModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_Red", new TableInfo.Column("uuid_tUser_Red", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_Amber", new TableInfo.Column("uuid_tUser_Amber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUser_Green", new TableInfo.Column("uuid_tUser_Green", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("search_text", new TableInfo.Column("search_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_schedule_planned", new TableInfo.Column("uuid_schedule_planned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_schedule_origin", new TableInfo.Column("uuid_schedule_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fTodoSignatureRequired", new TableInfo.Column("fTodoSignatureRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fEnableTaskReminder", new TableInfo.Column("fEnableTaskReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("enum_JobType", new TableInfo.Column("enum_JobType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("uuid_tUserEnableTaskReminder", new TableInfo.Column("uuid_tUserEnableTaskReminder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("image_gen_ai", new TableInfo.Column("image_gen_ai", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("title_gen_ai", new TableInfo.Column("title_gen_ai", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("transcript_value_ai", new TableInfo.Column("transcript_value_ai", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("timerange_startAfterMidnightMs", new TableInfo.Column("timerange_startAfterMidnightMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("timerange_durationMs", new TableInfo.Column("timerange_durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJob.put("fJobReference", new TableInfo.Column("fJobReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJob = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the single CREATE INDEX on tLoc_Job.
                final HashSet<TableInfo.Index> _indicesTJob = new HashSet<TableInfo.Index>(1);
                // The Index arguments are the name, the unique flag (false), the column list and
                // the sort order of each column. The name and the column order must match the
                // CREATE INDEX statement exactly: (fDeleted, uuid_tBusiness) would not match.
                _indicesTJob.add(new TableInfo.Index("index_tLoc_Job_uuid_tBusiness_fDeleted", false, Arrays.asList("uuid_tBusiness", "fDeleted"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJob = new TableInfo("tLoc_Job", _columnsTJob, _foreignKeysTJob, _indicesTJob);
                final TableInfo _existingTJob = TableInfo.read(db, "tLoc_Job");
                if (!_infoTJob.equals(_existingTJob)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Job(gmail.com.snapfixapp.model.Job).\n"
                            + " Expected:\n" + _infoTJob + "\n"
                            + " Found:\n" + _existingTJob);
                }
                // 12 entries for tLoc_JobAsset, whose index set stays empty because the table has
                // no CREATE INDEX.
                final HashMap<String, TableInfo.Column> _columnsTJobAsset = new HashMap<String, TableInfo.Column>(12);
                _columnsTJobAsset.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid_assetMain", new TableInfo.Column("uuid_assetMain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAsset.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobAsset = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTJobAsset = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTJobAsset = new TableInfo("tLoc_JobAsset", _columnsTJobAsset, _foreignKeysTJobAsset, _indicesTJobAsset);
                final TableInfo _existingTJobAsset = TableInfo.read(db, "tLoc_JobAsset");
                if (!_infoTJobAsset.equals(_existingTJobAsset)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobAsset(gmail.com.snapfixapp.model.JobAsset).\n"
                            + " Expected:\n" + _infoTJobAsset + "\n"
                            + " Found:\n" + _existingTJobAsset);
                }
                // 20 entries. uuid_tParentJobAttributeRule and uuid_tBusinessJobAttributeRule are
                // checked only as nullable TEXT columns.
                final HashMap<String, TableInfo.Column> _columnsTJobAttribute = new HashMap<String, TableInfo.Column>(20);
                _columnsTJobAttribute.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("atCategory", new TableInfo.Column("atCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("atKey", new TableInfo.Column("atKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("atValue", new TableInfo.Column("atValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("valType", new TableInfo.Column("valType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fOrigin", new TableInfo.Column("fOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fInActive", new TableInfo.Column("fInActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid_tParentJobAttributeRule", new TableInfo.Column("uuid_tParentJobAttributeRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("uuid_tBusinessJobAttributeRule", new TableInfo.Column("uuid_tBusinessJobAttributeRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobAttribute.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobAttribute = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTJobAttribute = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTJobAttribute = new TableInfo("tLoc_JobAttribute", _columnsTJobAttribute, _foreignKeysTJobAttribute, _indicesTJobAttribute);
                final TableInfo _existingTJobAttribute = TableInfo.read(db, "tLoc_JobAttribute");
                if (!_infoTJobAttribute.equals(_existingTJobAttribute)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobAttribute(gmail.com.snapfixapp.model.JobAttribute).\n"
                            + " Expected:\n" + _infoTJobAttribute + "\n"
                            + " Found:\n" + _existingTJobAttribute);
                }
                // tLoc_SyleDor has 21 columns, with uuid as its only key column.
                final HashMap<String, TableInfo.Column> _columnsTSyleDor = new HashMap<String, TableInfo.Column>(21);
                // The first entry is uuid with key position 1. No `id` entry appears anywhere in
                // this map.
                _columnsTSyleDor.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tUserBusiness", new TableInfo.Column("uuid_tUserBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fUserBusinessName", new TableInfo.Column("fUserBusinessName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tChatItemType", new TableInfo.Column("uuid_tChatItemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fText", new TableInfo.Column("fText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fFileUrl", new TableInfo.Column("fFileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fThumbnailUrl", new TableInfo.Column("fThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fVisible", new TableInfo.Column("fVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("SyleDorTs", new TableInfo.Column("SyleDorTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("transcript_value_ai", new TableInfo.Column("transcript_value_ai", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("title_value_ai", new TableInfo.Column("title_value_ai", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDor.put("image_value_ai", new TableInfo.Column("image_value_ai", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Nullable TEXT. It names another row of this same table by uuid without any
                // foreign key, so a row with no such link stores NULL.
                _columnsTSyleDor.put("reply_uuid_tSyleDor", new TableInfo.Column("reply_uuid_tSyleDor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTSyleDor = new HashSet<TableInfo.ForeignKey>(0);
                // A capacity of 3 matches the three CREATE INDEX statements for tLoc_SyleDor.
                // Removing one there without removing it here, or the reverse, fails validation.
                final HashSet<TableInfo.Index> _indicesTSyleDor = new HashSet<TableInfo.Index>(3);
                // Same name, columns and ASC order as the first CREATE INDEX for tLoc_SyleDor.
                _indicesTSyleDor.add(new TableInfo.Index("index_tLoc_SyleDor_uuid_tBusiness_fDeleted", false, Arrays.asList("uuid_tBusiness", "fDeleted"), Arrays.asList("ASC", "ASC")));
                // Matches the (uuid_tJob, fCreatedTs) index, in that column order.
                _indicesTSyleDor.add(new TableInfo.Index("index_tLoc_SyleDor_uuid_tJob_fCreatedTs", false, Arrays.asList("uuid_tJob", "fCreatedTs"), Arrays.asList("ASC", "ASC")));
                // A single-column entry, so its order list has one ASC.
                _indicesTSyleDor.add(new TableInfo.Index("index_tLoc_SyleDor_uuid_tUser_CreatedBy", false, Arrays.asList("uuid_tUser_CreatedBy"), Arrays.asList("ASC")));
                final TableInfo _infoTSyleDor = new TableInfo("tLoc_SyleDor", _columnsTSyleDor, _foreignKeysTSyleDor, _indicesTSyleDor);
                final TableInfo _existingTSyleDor = TableInfo.read(db, "tLoc_SyleDor");
                if (!_infoTSyleDor.equals(_existingTSyleDor)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_SyleDor(gmail.com.snapfixapp.model.SyleDor).\n"
                            + " Expected:\n" + _infoTSyleDor + "\n"
                            + " Found:\n" + _existingTSyleDor);
                }
                // tLoc_SyleDor_Reaction has 12 columns and no indexes.
                final HashMap<String, TableInfo.Column> _columnsTSyleDorReaction = new HashMap<String, TableInfo.Column>(12);
                // The first of 12 entries. This table, unlike tLoc_SyleDor, has an `id` column.
                _columnsTSyleDorReaction.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("uuid_tSyleDor", new TableInfo.Column("uuid_tSyleDor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("reaction_character", new TableInfo.Column("reaction_character", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSyleDorReaction.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTSyleDorReaction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTSyleDorReaction = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTSyleDorReaction = new TableInfo("tLoc_SyleDor_Reaction", _columnsTSyleDorReaction, _foreignKeysTSyleDorReaction, _indicesTSyleDorReaction);
                final TableInfo _existingTSyleDorReaction = TableInfo.read(db, "tLoc_SyleDor_Reaction");
                if (!_infoTSyleDorReaction.equals(_existingTSyleDorReaction)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_SyleDor_Reaction(gmail.com.snapfixapp.model.SyleDorReaction).\n"
                            + " Expected:\n" + _infoTSyleDorReaction + "\n"
                            + " Found:\n" + _existingTSyleDorReaction);
                }
                // 13 entries, with the four a/b link columns as nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsTJobJobLink = new HashMap<String, TableInfo.Column>(13);
                _columnsTJobJobLink.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tJob_a", new TableInfo.Column("uuid_tJob_a", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tJob_b", new TableInfo.Column("uuid_tJob_b", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tBusiness_a", new TableInfo.Column("uuid_tBusiness_a", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tBusiness_b", new TableInfo.Column("uuid_tBusiness_b", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobJobLink.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobJobLink = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTJobJobLink = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTJobJobLink = new TableInfo("tLoc_JobJobLink", _columnsTJobJobLink, _foreignKeysTJobJobLink, _indicesTJobJobLink);
                final TableInfo _existingTJobJobLink = TableInfo.read(db, "tLoc_JobJobLink");
                if (!_infoTJobJobLink.equals(_existingTJobJobLink)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobJobLink(gmail.com.snapfixapp.model.JobLink).\n"
                            + " Expected:\n" + _infoTJobJobLink + "\n"
                            + " Found:\n" + _existingTJobJobLink);
                }
                // 17 entries. fDate and fTime are checked as nullable TEXT, and the three *Ts
                // columns as NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTJobNotif = new HashMap<String, TableInfo.Column>(17);
                _columnsTJobNotif.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("uuid_tNotifRepeatType", new TableInfo.Column("uuid_tNotifRepeatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fTitle", new TableInfo.Column("fTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fDescription", new TableInfo.Column("fDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fDate", new TableInfo.Column("fDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fTime", new TableInfo.Column("fTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fNotifTs", new TableInfo.Column("fNotifTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fEffectiveFromTs", new TableInfo.Column("fEffectiveFromTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fEffectiveToTs", new TableInfo.Column("fEffectiveToTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobNotif.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobNotif = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTJobNotif = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTJobNotif = new TableInfo("tLoc_JobNotif", _columnsTJobNotif, _foreignKeysTJobNotif, _indicesTJobNotif);
                final TableInfo _existingTJobNotif = TableInfo.read(db, "tLoc_JobNotif");
                if (!_infoTJobNotif.equals(_existingTJobNotif)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobNotif(gmail.com.snapfixapp.model.JobNotif).\n"
                            + " Expected:\n" + _infoTJobNotif + "\n"
                            + " Found:\n" + _existingTJobNotif);
                }
                // Ten entries for tLoc_JobTag.
                final HashMap<String, TableInfo.Column> _columnsTJobTag = new HashMap<String, TableInfo.Column>(10);
                _columnsTJobTag.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("uuid_tTag", new TableInfo.Column("uuid_tTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTag.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobTag = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the (uuid_tJob, fDeleted) index on tLoc_JobTag.
                final HashSet<TableInfo.Index> _indicesTJobTag = new HashSet<TableInfo.Index>(1);
                _indicesTJobTag.add(new TableInfo.Index("index_tLoc_JobTag_uuid_tJob_fDeleted", false, Arrays.asList("uuid_tJob", "fDeleted"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJobTag = new TableInfo("tLoc_JobTag", _columnsTJobTag, _foreignKeysTJobTag, _indicesTJobTag);
                final TableInfo _existingTJobTag = TableInfo.read(db, "tLoc_JobTag");
                if (!_infoTJobTag.equals(_existingTJobTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobTag(gmail.com.snapfixapp.model.JobTag).\n"
                            + " Expected:\n" + _infoTJobTag + "\n"
                            + " Found:\n" + _existingTJobTag);
                }
                // 18 entries. The cost amount is the one REAL column outside tLoc_Job.
                final HashMap<String, TableInfo.Column> _columnsTJobTimeCost = new HashMap<String, TableInfo.Column>(18);
                _columnsTJobTimeCost.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fTitle", new TableInfo.Column("fTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fDescription", new TableInfo.Column("fDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fOfficialTs", new TableInfo.Column("fOfficialTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fTime_ms", new TableInfo.Column("fTime_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fCost_std_currency_code", new TableInfo.Column("fCost_std_currency_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Checked as REAL NOT NULL. A live column with INTEGER affinity would fail the
                // comparison even though SQLite would accept numbers in it.
                _columnsTJobTimeCost.put("fCost_decimal", new TableInfo.Column("fCost_decimal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTimeCost.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobTimeCost = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTJobTimeCost = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTJobTimeCost = new TableInfo("tLoc_JobTimeCost", _columnsTJobTimeCost, _foreignKeysTJobTimeCost, _indicesTJobTimeCost);
                final TableInfo _existingTJobTimeCost = TableInfo.read(db, "tLoc_JobTimeCost");
                if (!_infoTJobTimeCost.equals(_existingTJobTimeCost)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobTimeCost(gmail.com.snapfixapp.model.TimeCost).\n"
                            + " Expected:\n" + _infoTJobTimeCost + "\n"
                            + " Found:\n" + _existingTJobTimeCost);
                }
                // 34 entries, the second-widest map after tLoc_Job's.
                final HashMap<String, TableInfo.Column> _columnsTJobTodo = new HashMap<String, TableInfo.Column>(34);
                _columnsTJobTodo.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fDone", new TableInfo.Column("fDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fCompletionTs", new TableInfo.Column("fCompletionTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("nfcEnabled", new TableInfo.Column("nfcEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("nfcSerial", new TableInfo.Column("nfcSerial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("timeWindowEnabled", new TableInfo.Column("timeWindowEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("timeWindowStartTs", new TableInfo.Column("timeWindowStartTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("timeWindowEndTs", new TableInfo.Column("timeWindowEndTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioEnable", new TableInfo.Column("radioEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioPassValue", new TableInfo.Column("radioPassValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioFailValue", new TableInfo.Column("radioFailValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioFollowUpValue", new TableInfo.Column("radioFollowUpValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("notesEnable", new TableInfo.Column("notesEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("notesValue", new TableInfo.Column("notesValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioMandatory", new TableInfo.Column("radioMandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("nfcScanned", new TableInfo.Column("nfcScanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("yesnoEnable", new TableInfo.Column("yesnoEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("yesnoValue", new TableInfo.Column("yesnoValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("radioNaValue", new TableInfo.Column("radioNaValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("starEnabled", new TableInfo.Column("starEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("starValue", new TableInfo.Column("starValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("sectionNaEnable", new TableInfo.Column("sectionNaEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodo.put("sectionNaValue", new TableInfo.Column("sectionNaValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobTodo = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the (uuid_tJob, fDeleted) index on tLoc_JobTodo.
                final HashSet<TableInfo.Index> _indicesTJobTodo = new HashSet<TableInfo.Index>(1);
                _indicesTJobTodo.add(new TableInfo.Index("index_tLoc_JobTodo_uuid_tJob_fDeleted", false, Arrays.asList("uuid_tJob", "fDeleted"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJobTodo = new TableInfo("tLoc_JobTodo", _columnsTJobTodo, _foreignKeysTJobTodo, _indicesTJobTodo);
                final TableInfo _existingTJobTodo = TableInfo.read(db, "tLoc_JobTodo");
                if (!_infoTJobTodo.equals(_existingTJobTodo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobTodo(gmail.com.snapfixapp.model.JobTodo).\n"
                            + " Expected:\n" + _infoTJobTodo + "\n"
                            + " Found:\n" + _existingTJobTodo);
                }
                // 15 entries for tLoc_JobTodoMedia.
                final HashMap<String, TableInfo.Column> _columnsTJobTodoMedia = new HashMap<String, TableInfo.Column>(15);
                _columnsTJobTodoMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid_tJobTodo", new TableInfo.Column("uuid_tJobTodo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fType", new TableInfo.Column("fType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("media_url", new TableInfo.Column("media_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobTodoMedia.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobTodoMedia = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1. The index is on uuid_tJobTodo, not uuid_tJob.
                final HashSet<TableInfo.Index> _indicesTJobTodoMedia = new HashSet<TableInfo.Index>(1);
                _indicesTJobTodoMedia.add(new TableInfo.Index("index_tLoc_JobTodoMedia_uuid_tJobTodo_fDeleted", false, Arrays.asList("uuid_tJobTodo", "fDeleted"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJobTodoMedia = new TableInfo("tLoc_JobTodoMedia", _columnsTJobTodoMedia, _foreignKeysTJobTodoMedia, _indicesTJobTodoMedia);
                final TableInfo _existingTJobTodoMedia = TableInfo.read(db, "tLoc_JobTodoMedia");
                if (!_infoTJobTodoMedia.equals(_existingTJobTodoMedia)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobTodoMedia(gmail.com.snapfixapp.model.JobTodoMedia).\n"
                            + " Expected:\n" + _infoTJobTodoMedia + "\n"
                            + " Found:\n" + _existingTJobTodoMedia);
                }
                // 11 entries, with no `id` and no fServerTs.
                final HashMap<String, TableInfo.Column> _columnsTJobUser = new HashMap<String, TableInfo.Column>(11);
                _columnsTJobUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("uuid_tUserBusiness", new TableInfo.Column("uuid_tUserBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("fLastSeenTs", new TableInfo.Column("fLastSeenTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUser.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobUser = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the (uuid_tJob, uuid_tUserBusiness) index.
                final HashSet<TableInfo.Index> _indicesTJobUser = new HashSet<TableInfo.Index>(1);
                _indicesTJobUser.add(new TableInfo.Index("index_tLoc_JobUser_uuid_tJob_uuid_tUserBusiness", false, Arrays.asList("uuid_tJob", "uuid_tUserBusiness"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJobUser = new TableInfo("tLoc_JobUser", _columnsTJobUser, _foreignKeysTJobUser, _indicesTJobUser);
                final TableInfo _existingTJobUser = TableInfo.read(db, "tLoc_JobUser");
                if (!_infoTJobUser.equals(_existingTJobUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobUser(gmail.com.snapfixapp.model.JobUser).\n"
                            + " Expected:\n" + _infoTJobUser + "\n"
                            + " Found:\n" + _existingTJobUser);
                }
                // 13 entries, including both `id` and fServerTs.
                final HashMap<String, TableInfo.Column> _columnsTJobUserAssigned = new HashMap<String, TableInfo.Column>(13);
                _columnsTJobUserAssigned.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fLastSeenTs", new TableInfo.Column("fLastSeenTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTJobUserAssigned.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTJobUserAssigned = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the (uuid_tJob, uuid_tUser) index.
                final HashSet<TableInfo.Index> _indicesTJobUserAssigned = new HashSet<TableInfo.Index>(1);
                _indicesTJobUserAssigned.add(new TableInfo.Index("index_tLoc_JobUserAssigned_uuid_tJob_uuid_tUser", false, Arrays.asList("uuid_tJob", "uuid_tUser"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTJobUserAssigned = new TableInfo("tLoc_JobUserAssigned", _columnsTJobUserAssigned, _foreignKeysTJobUserAssigned, _indicesTJobUserAssigned);
                final TableInfo _existingTJobUserAssigned = TableInfo.read(db, "tLoc_JobUserAssigned");
                if (!_infoTJobUserAssigned.equals(_existingTJobUserAssigned)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_JobUserAssigned(gmail.com.snapfixapp.model.JobUserAssigned).\n"
                            + " Expected:\n" + _infoTJobUserAssigned + "\n"
                            + " Found:\n" + _existingTJobUserAssigned);
                }
                // Nine entries for tLoc_Log_BusinessViewedUser. There is no fDeleted or
                // fModifiedTs entry.
                final HashMap<String, TableInfo.Column> _columnsTLogBusinessViewedUser = new HashMap<String, TableInfo.Column>(9);
                _columnsTLogBusinessViewedUser.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("fViewedTs", new TableInfo.Column("fViewedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogBusinessViewedUser.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTLogBusinessViewedUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTLogBusinessViewedUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTLogBusinessViewedUser = new TableInfo("tLoc_Log_BusinessViewedUser", _columnsTLogBusinessViewedUser, _foreignKeysTLogBusinessViewedUser, _indicesTLogBusinessViewedUser);
                final TableInfo _existingTLogBusinessViewedUser = TableInfo.read(db, "tLoc_Log_BusinessViewedUser");
                if (!_infoTLogBusinessViewedUser.equals(_existingTLogBusinessViewedUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Log_BusinessViewedUser(gmail.com.snapfixapp.model.LogBusinessViewedUser).\n"
                            + " Expected:\n" + _infoTLogBusinessViewedUser + "\n"
                            + " Found:\n" + _existingTLogBusinessViewedUser);
                }
                // tLoc_Log_SyleDor_Reaction has 10 columns, including the keyword-named `action`.
                final HashMap<String, TableInfo.Column> _columnsTLogSyleDorReaction = new HashMap<String, TableInfo.Column>(10);
                _columnsTLogSyleDorReaction.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("uuid_tSyleDor", new TableInfo.Column("uuid_tSyleDor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("reaction_character", new TableInfo.Column("reaction_character", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The plain word action as a key. TableInfo.read reports column names without
                // quotes, so this matches the backticked column.
                _columnsTLogSyleDorReaction.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogSyleDorReaction.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTLogSyleDorReaction = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTLogSyleDorReaction = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTLogSyleDorReaction = new TableInfo("tLoc_Log_SyleDor_Reaction", _columnsTLogSyleDorReaction, _foreignKeysTLogSyleDorReaction, _indicesTLogSyleDorReaction);
                final TableInfo _existingTLogSyleDorReaction = TableInfo.read(db, "tLoc_Log_SyleDor_Reaction");
                if (!_infoTLogSyleDorReaction.equals(_existingTLogSyleDorReaction)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Log_SyleDor_Reaction(gmail.com.snapfixapp.model.LogSyleDorReaction).\n"
                            + " Expected:\n" + _infoTLogSyleDorReaction + "\n"
                            + " Found:\n" + _existingTLogSyleDorReaction);
                }
                // Ten entries, the business-viewed set plus uuid_tJob.
                final HashMap<String, TableInfo.Column> _columnsTLogJobViewedUser = new HashMap<String, TableInfo.Column>(10);
                _columnsTLogJobViewedUser.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("uuid_tJob", new TableInfo.Column("uuid_tJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("fViewedTs", new TableInfo.Column("fViewedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogJobViewedUser.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTLogJobViewedUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTLogJobViewedUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTLogJobViewedUser = new TableInfo("tLoc_Log_JobViewedUser", _columnsTLogJobViewedUser, _foreignKeysTLogJobViewedUser, _indicesTLogJobViewedUser);
                final TableInfo _existingTLogJobViewedUser = TableInfo.read(db, "tLoc_Log_JobViewedUser");
                if (!_infoTLogJobViewedUser.equals(_existingTLogJobViewedUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Log_JobViewedUser(gmail.com.snapfixapp.model.LogJobViewedUser).\n"
                            + " Expected:\n" + _infoTLogJobViewedUser + "\n"
                            + " Found:\n" + _existingTLogJobViewedUser);
                }
                // 11 entries. The error message below names the class UserGdpr for this
                // tLoc_Log_UserGdpr table.
                final HashMap<String, TableInfo.Column> _columnsTLogUserGdpr = new HashMap<String, TableInfo.Column>(11);
                _columnsTLogUserGdpr.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fReceiveAccountUpdates", new TableInfo.Column("fReceiveAccountUpdates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fReceiveGroupTaskUpdates", new TableInfo.Column("fReceiveGroupTaskUpdates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fReceiveProductFeatureUpdates", new TableInfo.Column("fReceiveProductFeatureUpdates", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLogUserGdpr.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTLogUserGdpr = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTLogUserGdpr = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTLogUserGdpr = new TableInfo("tLoc_Log_UserGdpr", _columnsTLogUserGdpr, _foreignKeysTLogUserGdpr, _indicesTLogUserGdpr);
                final TableInfo _existingTLogUserGdpr = TableInfo.read(db, "tLoc_Log_UserGdpr");
                if (!_infoTLogUserGdpr.equals(_existingTLogUserGdpr)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Log_UserGdpr(gmail.com.snapfixapp.model.UserGdpr).\n"
                            + " Expected:\n" + _infoTLogUserGdpr + "\n"
                            + " Found:\n" + _existingTLogUserGdpr);
                }
                // Four entries, shaped the same as tLoc_UserType's map.
                final HashMap<String, TableInfo.Column> _columnsTOnboard = new HashMap<String, TableInfo.Column>(4);
                _columnsTOnboard.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTOnboard.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTOnboard.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTOnboard.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTOnboard = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTOnboard = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTOnboard = new TableInfo("tLoc_Onboard", _columnsTOnboard, _foreignKeysTOnboard, _indicesTOnboard);
                final TableInfo _existingTOnboard = TableInfo.read(db, "tLoc_Onboard");
                if (!_infoTOnboard.equals(_existingTOnboard)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Onboard(gmail.com.snapfixapp.model.Onboard).\n"
                            + " Expected:\n" + _infoTOnboard + "\n"
                            + " Found:\n" + _existingTOnboard);
                }
                // 23 entries, with uuid as the first and only key column.
                final HashMap<String, TableInfo.Column> _columnsTParent = new HashMap<String, TableInfo.Column>(23);
                _columnsTParent.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fAddress", new TableInfo.Column("fAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fCustomerType", new TableInfo.Column("fCustomerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fCustomerTypeTs", new TableInfo.Column("fCustomerTypeTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("parent_admin", new TableInfo.Column("parent_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fImage", new TableInfo.Column("fImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("php_base_url", new TableInfo.Column("php_base_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("py_base_url", new TableInfo.Column("py_base_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("display_user_contact_data", new TableInfo.Column("display_user_contact_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fAddress1", new TableInfo.Column("fAddress1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fAddress2", new TableInfo.Column("fAddress2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fPostalCode", new TableInfo.Column("fPostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fCity", new TableInfo.Column("fCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("fState", new TableInfo.Column("fState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParent.put("std_countries", new TableInfo.Column("std_countries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTParent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTParent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTParent = new TableInfo("tLoc_Parent", _columnsTParent, _foreignKeysTParent, _indicesTParent);
                final TableInfo _existingTParent = TableInfo.read(db, "tLoc_Parent");
                if (!_infoTParent.equals(_existingTParent)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Parent(gmail.com.snapfixapp.model.Parent).\n"
                            + " Expected:\n" + _infoTParent + "\n"
                            + " Found:\n" + _existingTParent);
                }
                // 18 entries, ending at uuid_tUser_ModifiedBy with no fSyncStatus.
                final HashMap<String, TableInfo.Column> _columnsTParentJobAttributeRule = new HashMap<String, TableInfo.Column>(18);
                _columnsTParentJobAttributeRule.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("uuid_tParent", new TableInfo.Column("uuid_tParent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("atCategory", new TableInfo.Column("atCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("atKey", new TableInfo.Column("atKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("atKeyUnique", new TableInfo.Column("atKeyUnique", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("atValueUnique", new TableInfo.Column("atValueUnique", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("atMandatory", new TableInfo.Column("atMandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("valType", new TableInfo.Column("valType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fOrigin", new TableInfo.Column("fOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fInActive", new TableInfo.Column("fInActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTParentJobAttributeRule.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTParentJobAttributeRule = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTParentJobAttributeRule = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTParentJobAttributeRule = new TableInfo("tLoc_ParentJobAttributeRule", _columnsTParentJobAttributeRule, _foreignKeysTParentJobAttributeRule, _indicesTParentJobAttributeRule);
                final TableInfo _existingTParentJobAttributeRule = TableInfo.read(db, "tLoc_ParentJobAttributeRule");
                if (!_infoTParentJobAttributeRule.equals(_existingTParentJobAttributeRule)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_ParentJobAttributeRule(gmail.com.snapfixapp.model.ParentJobAttributeRule).\n"
                            + " Expected:\n" + _infoTParentJobAttributeRule + "\n"
                            + " Found:\n" + _existingTParentJobAttributeRule);
                }
                // 28 entries. Every setting flag is checked as NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsTSettingsBusiness = new HashMap<String, TableInfo.Column>(28);
                _columnsTSettingsBusiness.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fAutoLogout", new TableInfo.Column("fAutoLogout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fForceUpdate", new TableInfo.Column("fForceUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fPromptUpdate", new TableInfo.Column("fPromptUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fDefRedDotAlert", new TableInfo.Column("fDefRedDotAlert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fJobToDoListLimit", new TableInfo.Column("fJobToDoListLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fJobUserLimit", new TableInfo.Column("fJobUserLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fJobTagBucketLimit", new TableInfo.Column("fJobTagBucketLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fTagRequired", new TableInfo.Column("fTagRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fJobToDoNfcAllowManualOverride", new TableInfo.Column("fJobToDoNfcAllowManualOverride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fDailyGroupEmailAndReport", new TableInfo.Column("fDailyGroupEmailAndReport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fTag1Required", new TableInfo.Column("fTag1Required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fTag2Required", new TableInfo.Column("fTag2Required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fTag3Required", new TableInfo.Column("fTag3Required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fBlockGalleryPhoto", new TableInfo.Column("fBlockGalleryPhoto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fAssigneeRequired", new TableInfo.Column("fAssigneeRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fAssetRequired", new TableInfo.Column("fAssetRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fBlockGreenWhenChecklistNotComplete", new TableInfo.Column("fBlockGreenWhenChecklistNotComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fAutoYellowWhenChecklistStart", new TableInfo.Column("fAutoYellowWhenChecklistStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fAutoGreenWhenChecklistCompleted", new TableInfo.Column("fAutoGreenWhenChecklistCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSettingsBusiness.put("fJobLocationConfirm", new TableInfo.Column("fJobLocationConfirm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTSettingsBusiness = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTSettingsBusiness = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTSettingsBusiness = new TableInfo("tLoc_SettingsBusiness", _columnsTSettingsBusiness, _foreignKeysTSettingsBusiness, _indicesTSettingsBusiness);
                final TableInfo _existingTSettingsBusiness = TableInfo.read(db, "tLoc_SettingsBusiness");
                if (!_infoTSettingsBusiness.equals(_existingTSettingsBusiness)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_SettingsBusiness(gmail.com.snapfixapp.model.SettingsBusiness).\n"
                            + " Expected:\n" + _infoTSettingsBusiness + "\n"
                            + " Found:\n" + _existingTSettingsBusiness);
                }
                // Nine entries. This map lacks the `id` entry present in tLoc_StatusSub's.
                final HashMap<String, TableInfo.Column> _columnsTStatus = new HashMap<String, TableInfo.Column>(9);
                _columnsTStatus.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatus.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTStatus = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTStatus = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTStatus = new TableInfo("tLoc_Status", _columnsTStatus, _foreignKeysTStatus, _indicesTStatus);
                final TableInfo _existingTStatus = TableInfo.read(db, "tLoc_Status");
                if (!_infoTStatus.equals(_existingTStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Status(gmail.com.snapfixapp.model.Status).\n"
                            + " Expected:\n" + _infoTStatus + "\n"
                            + " Found:\n" + _existingTStatus);
                }
                // 11 entries for tLoc_Tag.
                final HashMap<String, TableInfo.Column> _columnsTTag = new HashMap<String, TableInfo.Column>(11);
                _columnsTTag.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("uuid_tTagHeader", new TableInfo.Column("uuid_tTagHeader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fVisible", new TableInfo.Column("fVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTag.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTTag = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the single-column uuid_tTagHeader index.
                final HashSet<TableInfo.Index> _indicesTTag = new HashSet<TableInfo.Index>(1);
                _indicesTTag.add(new TableInfo.Index("index_tLoc_Tag_uuid_tTagHeader", false, Arrays.asList("uuid_tTagHeader"), Arrays.asList("ASC")));
                final TableInfo _infoTTag = new TableInfo("tLoc_Tag", _columnsTTag, _foreignKeysTTag, _indicesTTag);
                final TableInfo _existingTTag = TableInfo.read(db, "tLoc_Tag");
                if (!_infoTTag.equals(_existingTTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Tag(gmail.com.snapfixapp.model.Tag).\n"
                            + " Expected:\n" + _infoTTag + "\n"
                            + " Found:\n" + _existingTTag);
                }
                // 11 entries, with fIcon as nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsTTagHeader = new HashMap<String, TableInfo.Column>(11);
                _columnsTTagHeader.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fIcon", new TableInfo.Column("fIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTTagHeader.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTTagHeader = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTTagHeader = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTTagHeader = new TableInfo("tLoc_TagHeader", _columnsTTagHeader, _foreignKeysTTagHeader, _indicesTTagHeader);
                final TableInfo _existingTTagHeader = TableInfo.read(db, "tLoc_TagHeader");
                if (!_infoTTagHeader.equals(_existingTTagHeader)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_TagHeader(gmail.com.snapfixapp.model.TagHeader).\n"
                            + " Expected:\n" + _infoTTagHeader + "\n"
                            + " Found:\n" + _existingTTagHeader);
                }
                // 38 entries, 20 of them per* permission flags.
                final HashMap<String, TableInfo.Column> _columnsTUserBusiness = new HashMap<String, TableInfo.Column>(38);
                _columnsTUserBusiness.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fEmployeeId", new TableInfo.Column("fEmployeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fNotes", new TableInfo.Column("fNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tUserType", new TableInfo.Column("uuid_tUserType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tOnboard", new TableInfo.Column("uuid_tOnboard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fActive", new TableInfo.Column("fActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fArchived", new TableInfo.Column("fArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fVisible", new TableInfo.Column("fVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobViewAll", new TableInfo.Column("perJobViewAll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobCreateNew", new TableInfo.Column("perJobCreateNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobDelete", new TableInfo.Column("perJobDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobCreatePlanned", new TableInfo.Column("perJobCreatePlanned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobToDoCreate", new TableInfo.Column("perJobToDoCreate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobToDoEdit", new TableInfo.Column("perJobToDoEdit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobToDoDelete", new TableInfo.Column("perJobToDoDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobArchive", new TableInfo.Column("perJobArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobReportGenerate", new TableInfo.Column("perJobReportGenerate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perBusSettingsScreenAccess", new TableInfo.Column("perBusSettingsScreenAccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perBusSettingsEditUser", new TableInfo.Column("perBusSettingsEditUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perBusCreateNew", new TableInfo.Column("perBusCreateNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perBusSettingsEditTag", new TableInfo.Column("perBusSettingsEditTag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perBusSettingsEditTagHeading", new TableInfo.Column("perBusSettingsEditTagHeading", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perAccessDocuments", new TableInfo.Column("perAccessDocuments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perAssignUser", new TableInfo.Column("perAssignUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobHideNotes", new TableInfo.Column("perJobHideNotes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobMoveToRed", new TableInfo.Column("perJobMoveToRed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobMoveToAmber", new TableInfo.Column("perJobMoveToAmber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("perJobMoveToGreen", new TableInfo.Column("perJobMoveToGreen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserBusiness.put("notifMute", new TableInfo.Column("notifMute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUserBusiness = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 1, for the (uuid_tBusiness, uuid_tUser) index. Its unique flag is
                // false, matching the plain CREATE INDEX.
                final HashSet<TableInfo.Index> _indicesTUserBusiness = new HashSet<TableInfo.Index>(1);
                _indicesTUserBusiness.add(new TableInfo.Index("index_tLoc_UserBusiness_uuid_tBusiness_uuid_tUser", false, Arrays.asList("uuid_tBusiness", "uuid_tUser"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoTUserBusiness = new TableInfo("tLoc_UserBusiness", _columnsTUserBusiness, _foreignKeysTUserBusiness, _indicesTUserBusiness);
                final TableInfo _existingTUserBusiness = TableInfo.read(db, "tLoc_UserBusiness");
                if (!_infoTUserBusiness.equals(_existingTUserBusiness)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_UserBusiness(gmail.com.snapfixapp.model.UserBusiness).\n"
                            + " Expected:\n" + _infoTUserBusiness + "\n"
                            + " Found:\n" + _existingTUserBusiness);
                }
                // Four entries for tLoc_UserType.
                final HashMap<String, TableInfo.Column> _columnsTUserType = new HashMap<String, TableInfo.Column>(4);
                _columnsTUserType.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserType.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserType.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserType.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUserType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTUserType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTUserType = new TableInfo("tLoc_UserType", _columnsTUserType, _foreignKeysTUserType, _indicesTUserType);
                final TableInfo _existingTUserType = TableInfo.read(db, "tLoc_UserType");
                if (!_infoTUserType.equals(_existingTUserType)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_UserType(gmail.com.snapfixapp.model.UserType).\n"
                            + " Expected:\n" + _infoTUserType + "\n"
                            + " Found:\n" + _existingTUserType);
                }
                // Two entries. job_chat_uuid holds key position 1, and transcript is nullable.
                final HashMap<String, TableInfo.Column> _columnsTVoiceTranscript = new HashMap<String, TableInfo.Column>(2);
                _columnsTVoiceTranscript.put("job_chat_uuid", new TableInfo.Column("job_chat_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTVoiceTranscript.put("transcript", new TableInfo.Column("transcript", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTVoiceTranscript = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTVoiceTranscript = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTVoiceTranscript = new TableInfo("tLoc_Voice_Transcript", _columnsTVoiceTranscript, _foreignKeysTVoiceTranscript, _indicesTVoiceTranscript);
                final TableInfo _existingTVoiceTranscript = TableInfo.read(db, "tLoc_Voice_Transcript");
                if (!_infoTVoiceTranscript.equals(_existingTVoiceTranscript)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_Voice_Transcript(gmail.com.snapfixapp.model.VoiceTranscript).\n"
                            + " Expected:\n" + _infoTVoiceTranscript + "\n"
                            + " Found:\n" + _existingTVoiceTranscript);
                }
                final HashMap<String, TableInfo.Column> _columnsTContacts = new HashMap<String, TableInfo.Column>(4);
                // Key position 1 on `id`. TableInfo records no AUTOINCREMENT flag, so this check
                // would also pass for an id key declared without AUTOINCREMENT.
                _columnsTContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTContacts.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTContacts.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTContacts.put("profiles", new TableInfo.Column("profiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTContacts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTContacts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTContacts = new TableInfo("tLoc_contacts", _columnsTContacts, _foreignKeysTContacts, _indicesTContacts);
                final TableInfo _existingTContacts = TableInfo.read(db, "tLoc_contacts");
                if (!_infoTContacts.equals(_existingTContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_contacts(gmail.com.snapfixapp.model.Contact).\n"
                            + " Expected:\n" + _infoTContacts + "\n"
                            + " Found:\n" + _existingTContacts);
                }
                // Four entries. `id` is the key and fSyncStatus is the only other NOT NULL column.
                final HashMap<String, TableInfo.Column> _columnsTUserAddedToBusiness = new HashMap<String, TableInfo.Column>(4);
                _columnsTUserAddedToBusiness.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserAddedToBusiness.put("uuid_tUser", new TableInfo.Column("uuid_tUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserAddedToBusiness.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTUserAddedToBusiness.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUserAddedToBusiness = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTUserAddedToBusiness = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTUserAddedToBusiness = new TableInfo("tUserAddedToBusiness", _columnsTUserAddedToBusiness, _foreignKeysTUserAddedToBusiness, _indicesTUserAddedToBusiness);
                final TableInfo _existingTUserAddedToBusiness = TableInfo.read(db, "tUserAddedToBusiness");
                if (!_infoTUserAddedToBusiness.equals(_existingTUserAddedToBusiness)) {
                    return new RoomOpenHelper.ValidationResult(false, "tUserAddedToBusiness(gmail.com.snapfixapp.model.UserAddedToBusiness).\n"
                            + " Expected:\n" + _infoTUserAddedToBusiness + "\n"
                            + " Found:\n" + _existingTUserAddedToBusiness);
                }
                // 19 entries for tLoc_BusinessJobAttributeRule, ending with fSyncStatus.
                final HashMap<String, TableInfo.Column> _columnsTBusinessJobAttributeRule = new HashMap<String, TableInfo.Column>(19);
                _columnsTBusinessJobAttributeRule.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("atCategory", new TableInfo.Column("atCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("atKey", new TableInfo.Column("atKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("atKeyUnique", new TableInfo.Column("atKeyUnique", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("atValueUnique", new TableInfo.Column("atValueUnique", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("atMandatory", new TableInfo.Column("atMandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("valType", new TableInfo.Column("valType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fOrigin", new TableInfo.Column("fOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fInActive", new TableInfo.Column("fInActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fServerTs", new TableInfo.Column("fServerTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBusinessJobAttributeRule.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBusinessJobAttributeRule = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBusinessJobAttributeRule = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBusinessJobAttributeRule = new TableInfo("tLoc_BusinessJobAttributeRule", _columnsTBusinessJobAttributeRule, _foreignKeysTBusinessJobAttributeRule, _indicesTBusinessJobAttributeRule);
                final TableInfo _existingTBusinessJobAttributeRule = TableInfo.read(db, "tLoc_BusinessJobAttributeRule");
                if (!_infoTBusinessJobAttributeRule.equals(_existingTBusinessJobAttributeRule)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_BusinessJobAttributeRule(gmail.com.snapfixapp.model.BusinessJobAttributeRule).\n"
                            + " Expected:\n" + _infoTBusinessJobAttributeRule + "\n"
                            + " Found:\n" + _existingTBusinessJobAttributeRule);
                }
                // Five entries, listed in the table's own order, with uuid fourth. Map lookups by
                // name make the order irrelevant.
                final HashMap<String, TableInfo.Column> _columnsTLocApiEndPoint = new HashMap<String, TableInfo.Column>(5);
                _columnsTLocApiEndPoint.put("url_live", new TableInfo.Column("url_live", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLocApiEndPoint.put("url_test", new TableInfo.Column("url_test", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLocApiEndPoint.put("url_staging", new TableInfo.Column("url_staging", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLocApiEndPoint.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTLocApiEndPoint.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTLocApiEndPoint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTLocApiEndPoint = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTLocApiEndPoint = new TableInfo("tLocApiEndPoint", _columnsTLocApiEndPoint, _foreignKeysTLocApiEndPoint, _indicesTLocApiEndPoint);
                final TableInfo _existingTLocApiEndPoint = TableInfo.read(db, "tLocApiEndPoint");
                if (!_infoTLocApiEndPoint.equals(_existingTLocApiEndPoint)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLocApiEndPoint(gmail.com.snapfixapp.model.ApiEndPoint).\n"
                            + " Expected:\n" + _infoTLocApiEndPoint + "\n"
                            + " Found:\n" + _existingTLocApiEndPoint);
                }
                // Ten entries for tLoc_StatusSub, the last table checked.
                final HashMap<String, TableInfo.Column> _columnsTStatusSub = new HashMap<String, TableInfo.Column>(10);
                _columnsTStatusSub.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("fSyncStatus", new TableInfo.Column("fSyncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("fDeleted", new TableInfo.Column("fDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("uuid_tBusiness", new TableInfo.Column("uuid_tBusiness", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("fCreatedTs", new TableInfo.Column("fCreatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("fModifiedTs", new TableInfo.Column("fModifiedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("uuid_tUser_CreatedBy", new TableInfo.Column("uuid_tUser_CreatedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTStatusSub.put("uuid_tUser_ModifiedBy", new TableInfo.Column("uuid_tUser_ModifiedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTStatusSub = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTStatusSub = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTStatusSub = new TableInfo("tLoc_StatusSub", _columnsTStatusSub, _foreignKeysTStatusSub, _indicesTStatusSub);
                final TableInfo _existingTStatusSub = TableInfo.read(db, "tLoc_StatusSub");
                if (!_infoTStatusSub.equals(_existingTStatusSub)) {
                    return new RoomOpenHelper.ValidationResult(false, "tLoc_StatusSub(gmail.com.snapfixapp.model.StatusSub).\n"
                            + " Expected:\n" + _infoTStatusSub + "\n"
                            + " Found:\n" + _existingTStatusSub);
                }
                // Reached only when all 36 tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "44d486e29d6ff4e22c742ce238a7f29b", "7b4d7e5ba7a40cf1f8792b4203c22161");
        // Wraps the callback in a configuration that carries the builder's context and file name.
        // A null name, as an in-memory builder gives, yields a database that exists only in
        // memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The factory comes from the builder, so the SQLite binding is chosen there. The file is
        // not opened here; the callback runs on the first request for a readable or writable
        // database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Empties every table in one transaction, then checkpoints the log and, outside any
     * transaction, compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        // Obtaining the writable handle opens the file if it is not open yet, which can run
        // creation or migration before any delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses RoomDatabase's transaction methods rather than the raw handle's, so when the
            // outermost transaction ends the invalidation tracker refreshes and observers of these
            // tables learn they were emptied.
            super.beginTransaction();
            // Without foreign keys, the delete order does not matter. If any delete throws,
            // setTransactionSuccessful is skipped and endTransaction in the finally block rolls
            // back every delete made so far.
            _db.execSQL("DELETE FROM `tLoc_User`");
            _db.execSQL("DELETE FROM `tLoc_Business`");
            _db.execSQL("DELETE FROM `tLoc_Currency`");
            _db.execSQL("DELETE FROM `tLoc_Image`");
            _db.execSQL("DELETE FROM `tLoc_Job`");
            _db.execSQL("DELETE FROM `tLoc_JobAsset`");
            _db.execSQL("DELETE FROM `tLoc_JobAttribute`");
            _db.execSQL("DELETE FROM `tLoc_SyleDor`");
            _db.execSQL("DELETE FROM `tLoc_SyleDor_Reaction`");
            _db.execSQL("DELETE FROM `tLoc_JobJobLink`");
            _db.execSQL("DELETE FROM `tLoc_JobNotif`");
            _db.execSQL("DELETE FROM `tLoc_JobTag`");
            _db.execSQL("DELETE FROM `tLoc_JobTimeCost`");
            _db.execSQL("DELETE FROM `tLoc_JobTodo`");
            _db.execSQL("DELETE FROM `tLoc_JobTodoMedia`");
            _db.execSQL("DELETE FROM `tLoc_JobUser`");
            _db.execSQL("DELETE FROM `tLoc_JobUserAssigned`");
            _db.execSQL("DELETE FROM `tLoc_Log_BusinessViewedUser`");
            _db.execSQL("DELETE FROM `tLoc_Log_SyleDor_Reaction`");
            _db.execSQL("DELETE FROM `tLoc_Log_JobViewedUser`");
            _db.execSQL("DELETE FROM `tLoc_Log_UserGdpr`");
            _db.execSQL("DELETE FROM `tLoc_Onboard`");
            _db.execSQL("DELETE FROM `tLoc_Parent`");
            _db.execSQL("DELETE FROM `tLoc_ParentJobAttributeRule`");
            _db.execSQL("DELETE FROM `tLoc_SettingsBusiness`");
            _db.execSQL("DELETE FROM `tLoc_Status`");
            _db.execSQL("DELETE FROM `tLoc_Tag`");
            _db.execSQL("DELETE FROM `tLoc_TagHeader`");
            _db.execSQL("DELETE FROM `tLoc_UserBusiness`");
            _db.execSQL("DELETE FROM `tLoc_UserType`");
            _db.execSQL("DELETE FROM `tLoc_Voice_Transcript`");
            // DELETE does not reset SQLite's AUTOINCREMENT counter for tLoc_contacts or
            // tUserAddedToBusiness. If the largest id ever used was 57, the next insert after
            // clearing still gets 58.
            _db.execSQL("DELETE FROM `tLoc_contacts`");
            _db.execSQL("DELETE FROM `tUserAddedToBusiness`");
            _db.execSQL("DELETE FROM `tLoc_BusinessJobAttributeRule`");
            _db.execSQL("DELETE FROM `tLocApiEndPoint`");
            _db.execSQL("DELETE FROM `tLoc_StatusSub`");
            // Reached only after all 36 deletes succeeded.
            super.setTransactionSuccessful();
        } finally {
            // Commits when marked successful and rolls back otherwise. If the caller already had a
            // transaction open, this only closes the nested level, and the deletes commit or roll
            // back with the outer transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction remains open. It then rebuilds the file and returns the freed pages.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns an empty list: no automatic migrations are declared, so an upgrade to version 2
     * depends on migrations registered on the builder or on the destructive path.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * An empty set: with no automatic migrations, the builder need not supply any spec class.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs. Room checks these
     * lists against the converters given to the builder when it initialises the database, and
     * reports a missing one as an error. The map has 36 entries, one per accessor, and each value
     * comes from the same class that accessor builds.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by the interface type, UserDao.class, not the implementation, while the list is
        // read from UserDaoImpl.
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BusinessJobAttributeRuleDao.class, BusinessJobAttributeRuleDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BusinessDao.class, BusinessDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CurrencyDao.class, CurrencyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ImageDao.class, ImageDaoImpl.getRequiredConverters());
        // JobDao, ParentDao and StatusDao take their lists from emptyClassList() rather than
        // getRequiredConverters(). The map records whatever list each method returns.
        _typeConvertersMap.put(JobDao.class, JobDaoImpl.emptyClassList());
        _typeConvertersMap.put(ParentDao.class, ParentDaoImpl.emptyClassList());
        _typeConvertersMap.put(UserBusinessDao.class, UserBusinessDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(StatusDao.class, StatusDaoImpl.emptyClassList());
        _typeConvertersMap.put(UserTypeDao.class, UserTypeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(OnboardDao.class, OnboardDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SettingsBusinessDao.class, SettingsBusinessDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TagHeaderDao.class, TagHeaderDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobTodoDao.class, JobTodoDaoImpl.getRequiredConverters());
        // For JobNotifDao the list comes from requiredConverters(), and for TimeCostDao and
        // SyleDorDao below it comes from getDependencies(). The method names vary, but each value
        // is still the converter list checked against the builder.
        _typeConvertersMap.put(JobNotifDao.class, JobNotifDaoImpl.requiredConverters());
        _typeConvertersMap.put(TagDao.class, TagDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobTagDao.class, JobTagDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ParentJobAttributeRuleDao.class, ParentJobAttributeRuleDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobLinkDao.class, JobLinkDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobAttributeDao.class, JobAttributeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TimeCostDao.class, TimeCostDaoImpl.getDependencies());
        _typeConvertersMap.put(JobAssetDao.class, JobAssetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SyleDorReactionDao.class, SyleDorReactionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LogBusinessViewedUserDao.class, LogBusinessViewedUserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
        // The JobViewDataDao key reads its list from JobViewDao, the class jobViewDataDao()
        // builds.
        _typeConvertersMap.put(JobViewDataDao.class, JobViewDao.getRequiredConverters());
        // JobViewedUserDaoImpl supplies the list for LogJobViewedUserDao, matching
        // logJobViewedUserDao().
        _typeConvertersMap.put(LogJobViewedUserDao.class, JobViewedUserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ApiEndPointDao.class, ApiEndPointDaoImpl.getRequiredConverters());
        // LogSyleDorReactionDao takes its list from ChatReactionDaoImpl, the class
        // logSyleDorReactionDao() builds. The unrelated SyleDorReactionDaoImpl above serves
        // SyleDorReactionDao.
        _typeConvertersMap.put(LogSyleDorReactionDao.class, ChatReactionDaoImpl.getRequiredConverters());
        // StringEventListener's list comes from UserReferenceDao_Impl, the class
        // stringEventListener() builds.
        _typeConvertersMap.put(StringEventListener.class, UserReferenceDao_Impl.getRequiredConverters());
        // StatusSubDao_Impl supplies the StatusSubDao list, matching statusSubDao().
        _typeConvertersMap.put(StatusSubDao.class, StatusSubDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SyleDorDao.class, SyleDorDaoImpl.getDependencies());
        _typeConvertersMap.put(JobTodoMediaDao.class, JobTodoMediaDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobUserAssignedDao.class, JobUserAssignedDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(JobUserDao.class, JobUserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserGdprDao.class, UserGdprDaoImpl.getRequiredConverters());
        // Returns a new map on each call, holding all 36 keys.
        return _typeConvertersMap;
    }
}
