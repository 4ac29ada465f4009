/*
 * Opens one SQLite database file for the app and shares it through a single instance that runs raw
 * SQL statements and queries. getInstance builds that instance once. Its constructor creates the
 * nested open helper and opens the database for writing, and that opening step is where the
 * Android framework calls onCreate for a new file or onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate builds the full schema, while onUpgrade drops a fixed subset of
 * tables and hands off to databaseOnCreate to rebuild them, leaving every other table and its rows
 * in place. The opened database is kept in a static field that executeQuery and executeCursorQuery
 * both use, so getInstance has to be called before either of them.
 */
package com.dornetec.commons;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Callers reach this class only through getInstance, because the constructor is private; both
 * query methods work on the static db field rather than on per-instance state.
 */
public class DataHelper {

    /**
     * File name handed to the open helper, which resolves it inside the app's private database
     * directory; changing it makes the app open a new, empty file under the new name.
     */
    public static final String DATABASE_NAME = "Dornetec.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A missing file triggers
     * onCreate, a file at, say, 59 triggers onUpgrade(db, 59, 60), and a file stored at a higher
     * version triggers onDowngrade, which this helper does not override, so the framework's
     * default handling applies. Raising this number is what sends existing installs through
     * onUpgrade.
     */
    public static final int DATABASE_VERSION = 60;
    SQLiteDatabase dataBase;
    /**
     * Static, so the helper built by the constructor is shared by the whole class; it holds the
     * connection that getWritableDatabase returns.
     */
    static OpenHelper openHelper;
    /**
     * Connection used by executeQuery and executeCursorQuery; it stays null if opening failed in
     * the constructor, because that exception is caught there.
     */
    private static SQLiteDatabase db;
    /**
     * Application context supplied by getInstance, from which the open helper is built.
     */
    private Context context;
    /**
     * Singleton holder: set on the first getInstance call and returned unchanged on every later
     * call.
     */
    private static DataHelper sInstance;

    /**
     * This is a private constructor
     */
    private DataHelper(Context context) {
        // Opening runs inside a catch-all, so a failure to create or upgrade the file only prints
        // a stack trace and still leaves a constructed object, which getInstance then stores as
        // the singleton.
        try {

            this.context = context;

            // Building the helper does not touch the file yet; the file is opened only by the next
            // call.
            openHelper = new OpenHelper(this.context);
            // getWritableDatabase creates or opens the file and runs onCreate or onUpgrade before
            // it returns, so the schema work is done by the end of the constructor. The framework
            // runs those callbacks inside a transaction and records the new version only when they
            // return normally. Both callbacks catch their own exceptions, so the version is
            // recorded as 60 even when a statement inside them failed.
            db = openHelper.getWritableDatabase();

        } catch (Exception e) {
            // Only a stack trace is printed, so the caller of getInstance cannot tell that the
            // database did not open.
            e.printStackTrace();
        }
    }

    /**
     * Returns the one shared instance and builds it on the first call. The context passed on later
     * calls is ignored. The application context is used instead of the caller's own, so the
     * singleton does not keep an activity or service alive after it ends.
     */
    public static DataHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DataHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * This is a function to execute query.
     */
    public void executeQuery(String query) {
        // Runs one statement that returns no rows, such as CREATE, INSERT, UPDATE or DELETE. The
        // text runs exactly as given, so any values must already be written into it. Only
        // SQLException is caught and printed, so the caller gets no sign that the statement
        // failed.
        try {
            // execSQL takes a single statement; a string holding several statements separated by
            // semicolons is not supported by it.
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //!**	this function is used for executing select queries which returns a cursor
    public Cursor executeCursorQuery(String query) {
        // Starts as null so that a failed query returns null instead of throwing; callers must
        // check for null before reading rows.
        Cursor cursor = null;
        try {
            // Selection arguments are null, so the query cannot use ? placeholders and must carry
            // its values inline. The returned cursor is positioned before the first row, and the
            // caller owns it and has to close it when done.
            cursor = db.rawQuery(query, null);
        } catch (Exception e) {
            // Every exception type is caught here, not only SQLException, and that includes the
            // null-pointer failure when db was never opened.
            e.printStackTrace();
        }
        // Returns null only when the query threw. An empty result is still a non-null cursor whose
        // getCount() is 0.
        return cursor;
    }

    /**
     * The framework drives the callbacks of this nested helper. They work on the database passed
     * to them as a parameter, which shadows the outer static db field, because that field is
     * assigned only after getWritableDatabase returns.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // Passing a null cursor factory means queries return the default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file has no schema yet. All the statements share one try block, so
         * the first CREATE that fails stops the rest: if the studentHomework statement failed, for
         * example, every table listed after it would be missing while the version is still
         * recorded as 60.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Most tables here key on an entity ID together with instituteID, so the same ID
                // coming from two institutes is stored as two rows. For login the key is id, type
                // and instituteID, so one user ID can hold one row per type in each institute.
                db.execSQL("Create Table login(id integer,type text,email text,contactNo text,image text,adharCardNumber text,name text,instituteID integer,instituteName text,instituteAddress text,instituteImage text,classID text,className text,sectionID text,sectionName text,isTracking text,attendanceType text,imagePath text, PRIMARY KEY(id,type,instituteID))");
                // Keyed by period, date and institute, so each period has at most one row per
                // calendar day. Writing the same period and date again needs INSERT OR REPLACE or
                // an UPDATE, because a plain INSERT statement fails on the duplicate key.
                db.execSQL("CREATE TABLE studentSchedule(instituteID integer,timeTableID text,ScheduleYearlyID text,DayID integer,dayName text,teacherName text,subjectName text,updatedTeacherName text,updatedSubjectName text,PeriodID text,PeriodStartTime text,PeriodEndTime text,TeacherID text,SubjectID text,dayDate text,updatedTeacherID text,updatedSubjectID text,teacherImage text,updatedTeacherImage text, PRIMARY KEY(PeriodID,dayDate,instituteID)) ");
                db.execSQL("Create TABLE studentHomework(instituteID integer,homeworkID integer,startDate text,subject text,teacherName text, dueDate text,title text,description text,teacherImage text,classID text,sectionID text,isFileAttached integer,isSeen text,seenCount text, PRIMARY KEY(homeworkID,instituteID))");
                db.execSQL("Create TABLE studentHomeworkAttachment(instituteID integer,attachmentID integer ,homeworkID integer,attachmentURL text, attachmentPath text,attachmentDesc text,attachmentType text,fileExtension text,videosThumb text, PRIMARY KEY(attachmentID,instituteID))");
                // The teacherNames column is declared without a type, so SQLite gives it no type
                // affinity and stores each value in whatever form it is written.
                db.execSQL("Create TABLE classDetails(instituteID integer,classID integer,className text,sectionID integer, sectionName text,teacherNames,SectionLastUpdatedOn text,ClassLastUpdatedOn text,streamID text,streamName text,studentCount integer, PRIMARY KEY(classID,sectionID,instituteID))");
                // PicPath is part of the key, so one teacher in one institute can appear as
                // several rows that differ only by picture path; teacher 7 stored with two
                // different paths gives two rows.
                db.execSQL("Create TABLE teacherDetails(instituteID integer,teacherID integer,teacherName text,teacherPicURL text, PicPath text,subjects text,teacherLastUpdatedOn text, PRIMARY KEY(teacherID,PicPath,instituteID))");
                db.execSQL("Create TABLE student(instituteID integer,studentID integer,studentName text,studentPic text,classID integer, className text,sectionID integer,sectionName text,studentLastUpdatedOn text,streamName text, PRIMARY KEY(studentID,instituteID))");
                // The key uses subjectName rather than subjectID, so two subjects with the same
                // name on the same day and institute collide on one row.
                db.execSQL("Create TABLE studentSubjectAttendance(instituteID integer,dayID text,subjectID integer,subjectName text,status integer,takenByID text,takenByName text,takenByImage text, PRIMARY KEY(dayID,subjectName,instituteID))");
                db.execSQL("CREATE TABLE teacherSchedule(instituteID integer,timeTableID text,ScheduleYearlyID text,DayID integer,dayName text,subjectName text,updatedClassName text,updatedSubjectName text,PeriodID text,PeriodStartTime text,PeriodEndTime text,SubjectID text,dayDate text,updatedClassID text,updatedSubjectID text,classID text,sectionID text,sectionName text,className text,updatedSectionID text,updatedSectionName text, streamName text,updatedStreamName text, PRIMARY KEY(PeriodID,dayDate,instituteID)) ");
                // Keyed by student, confirmationID and institute, so one student gets one row per
                // attendance confirmation.
                db.execSQL("Create TABLE studentAttendance(instituteID integer,studentID integer,studentName text,studentPic text,attendanceStatus integer,confirmationID text,subjectID text,classID text,sectionID text,attendanceDate text,className text,sectionName text,subjectName text,PRIMARY KEY(studentID,confirmationID,instituteID))");
                db.execSQL("Create TABLE teacherHomeworkAttachment(instituteID integer,attachmentID text,attachmentConfirmationID text,homeworkID integer,attachmentPath text,homeworkConfirmationID text,attachmentType integer,Status integer,attachmentURL text,attachmentExtension text,syncTime text,thumbnailURL text, PRIMARY KEY(attachmentConfirmationID,instituteID))");
                db.execSQL("Create TABLE homeworkStoreAndForward(instituteID integer,homeworkConfirmationID text,subjectID integer,date text,dueDate text,classID integer,sectionID integer,teacherID integer,isFileAttached integer,title text,description text,homeworkID integer, PRIMARY KEY(homeworkConfirmationID,instituteID))");
                db.execSQL("Create TABLE teacherHomework(instituteID integer,homeworkConfirmationID text,homeworkID integer,subjectID integer,classID integer,className text,sectionID integer,sectionName text,startDate text,subject text, dueDate text,title text,description text,isFileAttached integer,homeworkGivenDate text,status integer,teacherID integer,seenCount text, PRIMARY KEY(homeworkConfirmationID,instituteID))");
                db.execSQL("Create TABLE routeDetails(instituteID integer,routeID integer,routeNumber text,routeName text,routeStartLocation text,routeEndLocation text,routeStartAddress text,routeEndAddress text,routeWayPoints text,routeWayPointsName text,routeWayPointsTime text,busID integer,busName text,busType text,busNo text,busCapacity integer,busDescription text,driverID integer,driverName text,driverImage text,driverContactNumber text,driverAddress text,busStaffID integer,busStaffName text,busStaffImage text,busStaffContactNumber text,busStaffAddress text,isFavorite integer,startTime text,endTime text, PRIMARY KEY(routeID,instituteID))");
                // Marks are stored as text, so sorting or comparing them in SQL works on strings
                // unless the query casts them; "9" sorts after "10".
                db.execSQL("Create TABLE studentResult(instituteID integer,studentID integer,studentName text,studentPic text,obtainedMarks text,examDate text,subjectID text,subjectName text,classID text,className text,sectionID text,sectionName text,maxMarks text,resultTypeID text,resultTypeName text,confirmationID text,status integer,grade text, PRIMARY KEY(studentID,confirmationID,instituteID))");
                db.execSQL("Create TABLE subjectDetails(instituteID integer,subjectID integer,subjectName text,classID integer,className text,sectionID integer,sectionName text,subjectLastUpdatedOn text, PRIMARY KEY(subjectID,classID,sectionID,instituteID))");
                // The percentage bounds are declared REAL, so fractional limits such as 33.5 keep
                // their decimals.
                db.execSQL("Create Table resultGrade(instituteID integer,gradeID integer,gradeName text,minimumPercentage REAL,maxPercentage REAL,lastSyncedOn text,remark text, PRIMARY KEY(gradeID,instituteID))");
                db.execSQL("Create Table reminderDaysOfWeek(instituteID integer,ID INTEGER, SUNDAY TEXT, MONDAY TEXT, TUESDAY TEXT, WEDNESDAY TEXT, THURSDAY TEXT, FRIDAY TEXT, SATURDAY TEXT, PRIMARY KEY(ID,instituteID))");
                db.execSQL("Create Table reminderNotification(instituteID integer,ID INTEGER , TITLE TEXT, CONTENT TEXT, DATE_AND_TIME INTEGER, REPEAT_TYPE INTEGER, FOREVER TEXT, NUMBER_TO_SHOW INTEGER, NUMBER_SHOWN INTEGER, ICON TEXT, COLOUR TEXT, INTERVAL INTEGER,notificationDate text,notificationTime text, PRIMARY KEY(ID,instituteID))");
                db.execSQL("CREATE TABLE emailInbox(userID integer,mailID integer,instituteID integer,senderID integer,senderName text,senderEmail text,senderImage text,toID text,toName text,toEmail text,toImage text,ccID text,ccName text,ccEmail text,ccImage text,subject text,description text,emailDateTime text,isAttachment integer,isFavorite integer, PRIMARY KEY(userID,mailID,instituteID))");
                db.execSQL("CREATE TABLE emailDraft(userID integer,mailID integer,instituteID integer,toID text,toName text,toEmail text,toImage text,ccID text,ccName text,ccEmail text,ccImage text,bccID text,bccName text,bccEmail text,bccImage text,subject text,description text,emailDateTime text,isAttachment integer,isFavorite integer,draftSent text, PRIMARY KEY(userID,mailID,instituteID))");
                // appNotification has no primary key, so repeated inserts of the same
                // notificationID all remain as separate rows, and any de-duplication has to happen
                // in the queries that read this table.
                db.execSQL("Create Table appNotification(notificationID text,userType text,id integer,name text,profileImage text,instituteName text,instituteID integer,notificationTime text,notificationType text,classID text,className text,sectionID text,sectionName text,teacherID text,teacherName text,teacherPic text,notificationTitle text,notificationDescription text,scheduleDate text,scheduleType text,changedByName text,changedByPic text,classStreamName text,status integer)");
                db.execSQL("Create TABLE emailAttachment(instituteID integer,attachmentID text,attachmentConfirmationID text,emailID integer,attachmentPath text,emailConfirmationID text,attachmentType integer,Status integer,attachmentURL text,attachmentExtension text, PRIMARY KEY(attachmentConfirmationID,instituteID))");
                // latitude and longitude are text, while the columns declared Float or FLOAT get
                // REAL affinity and hold numbers.
                db.execSQL("CREATE TABLE Location(locationID text,instituteID integer, latitude text,longitude text, altitude Float, accuracy FLOAT, trackTime text, speed FLOAT, provider text, batteryLevel Float, heading Float, PRIMARY KEY(locationID,instituteID)) ");
                db.execSQL("Create TABLE teacherClassSectionSubjectAttendance(instituteID integer,dayID text,subjectID integer,subjectName text,status integer,classID integer,className text,sectionID integer,sectionName text, PRIMARY KEY(dayID,subjectID,classID,sectionID,instituteID))");
                db.execSQL("CREATE TABLE vehicleLastLocation(vehicleID integer,latitude text,longitude text,instituteID integer, PRIMARY KEY(vehicleID,instituteID))");
                db.execSQL("Create TABLE eventClassDetails(instituteID integer,classID integer,className text,sectionID integer, sectionName text,isSelected integer, PRIMARY KEY(classID,sectionID,instituteID))");
                db.execSQL("CREATE TABLE recentSearchAddress(addressTagID text,addressTagName text,address text,instituteID integer,createdOn text, PRIMARY KEY(addressTagName,instituteID)) ");

                db.execSQL("Create TABLE eventMediaDetailsWithSelectedUser(instituteID integer,mediaID integer,url text,thumbnailURL text, mediaType text,isMeLike integer,isMeComment integer,commentUserName text,commentUserImage text,commentTotal text,likeTotal text,description text,mediaUploadTime text, PRIMARY KEY(mediaID,instituteID))");
                db.execSQL("Create TABLE eventCoverImage(instituteID integer,attachmentConfirmationID text,eventID integer,attachmentPath text, PRIMARY KEY(attachmentConfirmationID,instituteID))");
                // eventCategory has no instituteID column, so its rows are shared across all
                // institutes stored in this file.
                db.execSQL("Create TABLE eventCategory(categoryID integer,categoryName text, PRIMARY KEY(categoryID))");


                // eventMedia and postMedia key on confirmationID alone, without instituteID, so a
                // confirmation ID has to be unique across institutes or the second insert
                // collides.
                db.execSQL("Create TABLE eventMedia(instituteID integer,eventID integer, userID integer,userType text,confirmationID text,mediaType text,mediaPath text,albumID text,mediaDescription text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))");
                db.execSQL("Create TABLE postMedia(instituteID integer,postConfirmationID text,postID integer, userID integer,userType text,confirmationID text,mediaType text,mediaPath text,albumID text,mediaDescription text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))");


                // An integer PRIMARY KEY column becomes an alias of the rowid, so inserting a row
                // without an eventID makes SQLite assign the next free integer; allNotice,
                // allPosts and board behave the same way.
                db.execSQL("Create TABLE allEvents(eventID integer PRIMARY KEY,title text,description text,latitude text,longitude text,address text,startTime text,endTime text,categoryID integer,createdOnTime text,coverImage text,isMedia integer,interestedCount integer,goingCount integer,meInterested integer,meGoing integer,hostID integer,hostName text,hostPic text,isSaved integer,eventTime text,coHost text,ticketDetails text,canAddAlbum integer,canAddComment integer)");
                db.execSQL("Create TABLE allNotice(noticeID integer PRIMARY KEY,title text,description text,createdOnTime text,hostID integer,hostName text,hostPic text,isSaved integer,noticeTime text,isSeen integer,seenCount integer)");
                db.execSQL("Create TABLE eventAllUserMedia(eventID integer,mediaID integer,thumbnailURL text,mainURL text,mediaTime text,mediaType text,commentUserName text,commentUserImage text,commentTime text,commentText text,isMeComment integer,isMeLike integer,isAlbumVisible integer,ownerID integer,ownerName text,ownerImage text,instituteID integer,description text,likeTotal text,commentTotal text,mediaLocalPath text,downloadStatus integer,localPathID text, PRIMARY KEY(mediaID,instituteID))");
                // mediaUserID alone is the key, so a user linked to two events keeps only one row,
                // and that row holds only one eventID.
                db.execSQL("Create Table eventMediaUsers (eventID integer,mediaUserID integer PRIMARY KEY,mediaUserName text,mediaUserImage text,status integer)");

                // Counters and flags such as likeTotal and isMeLike are text here, whereas
                // allEvents stores similar fields as integers.
                db.execSQL("Create Table allPosts(postID integer PRIMARY KEY,title text,description text,createdOnTime text,hostID text,hostName text,hostImage text,isSaved text,postTime text,mediaCount text,mediaID text,mediaType text,mediaThumbnailURL text,mediaURL text,isMeLike text,isMeComment text,likeTotal text,commentUserImage text,commentUserName text,commentText text,other text,canAddComment integer,seenCount text)");
                db.execSQL("Create Table weekHoliday(dayNameId text,dayName text,isActive text,instituteID integer,status integer, PRIMARY KEY(dayNameId,instituteID))");
                db.execSQL("Create Table instituteHoliday(holidayDate text,holidayName text,comment text,instituteID integer,status integer, PRIMARY KEY(holidayDate,instituteID))");
                // mediaID is a text key, so it is not a rowid alias and has to be supplied on
                // every insert.
                db.execSQL("Create TABLE postMediaDownloadProcess(mediaID text PRIMARY KEY,postID integer,thumbnailURL text,url text,mediaType text,mediaPath text,status integer,mediaLocalPath text,mediaLocalID text,isMeLike integer,isMeComment integer,likeTotal integer,mediaTime text)");
                db.execSQL("Create Table mediaComment(confirmationID text PRIMARY KEY,commentID integer, type text)");
                db.execSQL("CREATE TABLE appLog(logID text PRIMARY KEY, functionName text, className text, exception text, logName text, lineNumber text, profileID text, instituteID text)");
                db.execSQL("Create TABLE feedbackMedia(instituteID integer,feedbackConfirmationID text,feedbackID integer, confirmationID text,mediaType text,mediaPath text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))");
                db.execSQL("Create TABLE feedbackMediaDetails(mediaID integer PRIMARY KEY,feedbackID integer,mediaLocalPath text,mediaServerPath text,status integer,localID text)");
                db.execSQL("Create Table feesReceipt(pdfURL text PRIMARY KEY,mediaPath text)");
                // board and boardCategory share their column list, and boardCategory adds
                // categoryName; databaseOnCreate repeats both statements, so a column change must
                // be made there as well.
                db.execSQL("Create Table board(boardID integer PRIMARY KEY, description text,boardTime text,url text, type text, tag text, category text,isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer,seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text,hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text,boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text,hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text,englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text,hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text,optionURL text)");
                db.execSQL("Create Table boardCategory(boardID integer PRIMARY KEY, description text,boardTime text,categoryName text, url text, type text, tag text, category text,isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer,seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text,hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text,boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text,hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text,englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text,hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text,optionURL text)");
                db.execSQL("Create TABLE subBoard(subBoardID text PRIMARY KEY,boardID text,subBoardName text,description text,tag text,isEveryOneView integer,isStaffMemeberView integer,isAllStudentView integer,isOwnerView integer, category text,searchKeyword text,blogURL text)");
                // Keyed only on resolutionConfirmationID, so each resolution of a media item is a
                // row of its own.
                db.execSQL("Create TABLE boardPostMedia(postConfirmationID text,postID integer, confirmationID text,mediaType text,mediaPath text,status integer, resolution text,resolutionConfirmationID text,subBoardID text,language text,PRIMARY KEY(resolutionConfirmationID))");
                // Keyed by mediaURL, so each URL maps to one local path.
                db.execSQL("Create Table syllabus(mediaURL text PRIMARY KEY,mediaPath text,mediaType text)");

            } catch (Exception e) {
                // Passes the class name, the method name and the line number from the top frame of
                // the exception's stack trace. The failure is not rethrown, so opening carries on
                // as if the schema had been built.
                AppLogs.setLogException("DataHelper", "onCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);

            }
        }

        /**
         * Runs whenever the stored version is below DATABASE_VERSION, and the body is the same
         * whatever the values of oldVersion and newVersion, so going from 10 to 60 does the same
         * work as going from 59 to 60. It drops a fixed set of tables, losing their rows, and
         * rebuilds them through databaseOnCreate. Tables it does not touch, such as login,
         * studentSchedule and routeDetails, keep their rows and their old column lists.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Each drop has its own try, so one failing drop does not stop the others; DROP TABLE
            // IF EXISTS does not fail when the table is absent.
            try {
                try {
                    db.execSQL("DROP TABLE IF EXISTS classDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS studentHomework");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS teacherDetails");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS teacherHomework");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS appNotification");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // These two drops share one try, so if the first throws,
                    // studentHomeworkAttachment stays in place, and its CREATE in databaseOnCreate
                    // then fails because the table still exists.
                    db.execSQL("DROP TABLE IF EXISTS teacherHomeworkAttachment");
                    db.execSQL("DROP TABLE IF EXISTS studentHomeworkAttachment");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS allPosts");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS postMediaDownloadProcess");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS postMediaDownloadProcess");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS mediaComment");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS appLog");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS board");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS boardCategory");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS resultGrade");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS subBoard");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    db.execSQL("DROP TABLE IF EXISTS boardPostMedia");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                try {
                    // syllabus is created without being dropped first. On a file that already has
                    // it, the statement throws because the table exists, the catch logs it, and
                    // the existing table and rows are kept; on older files it adds the table.
                    db.execSQL("Create Table syllabus(mediaURL text PRIMARY KEY,mediaPath text,mediaType text)");
                } catch (Exception e) {
                    AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
                }
                // Recreates the dropped tables with the current column lists. It has to run after
                // the drops, because before them each CREATE would hit an existing table and fail,
                // leaving the old schema in place.
                databaseOnCreate(db);
            } catch (SQLException e) {
                // Only SQLException is caught here; databaseOnCreate handles its own exceptions.
                AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
        }
    }

    /**
     * Creates every table that onUpgrade drops, plus allNotice, feedbackMedia,
     * feedbackMediaDetails and feesReceipt, which onUpgrade leaves alone. For those four, the
     * CREATE fails and is caught when the table already exists and adds it when it does not, so
     * upgrades from files without them still end up having them. Each statement has its own try,
     * so an existing table skips only its own statement. Because the method is public and static,
     * it can run on any open database, not only from onUpgrade.
     */
    public static void databaseOnCreate(SQLiteDatabase db) {
        try {
            try {
                // The column lists here repeat the ones in onCreate. A schema change has to be
                // made in both places, or fresh installs and upgraded installs end up with
                // different columns.
                db.execSQL("Create TABLE studentHomework(instituteID integer,homeworkID integer,startDate text,subject text,teacherName text, dueDate text,title text,description text,teacherImage text,classID text,sectionID text,isFileAttached integer,isSeen text,seenCount text, PRIMARY KEY(homeworkID,instituteID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create TABLE classDetails(instituteID integer,classID integer,className text,sectionID integer, sectionName text,teacherNames,SectionLastUpdatedOn text,ClassLastUpdatedOn text,streamID text,streamName text,studentCount integer, PRIMARY KEY(classID,sectionID,instituteID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create TABLE teacherDetails(instituteID integer,teacherID integer,teacherName text,teacherPicURL text, PicPath text,subjects text,teacherLastUpdatedOn text, PRIMARY KEY(teacherID,PicPath,instituteID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create TABLE teacherHomework(instituteID integer,homeworkConfirmationID text,homeworkID integer,subjectID integer,classID integer,className text,sectionID integer,sectionName text,startDate text,subject text, dueDate text,title text,description text,isFileAttached integer,homeworkGivenDate text,status integer,teacherID integer,seenCount text, PRIMARY KEY(homeworkConfirmationID,instituteID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create Table appNotification(notificationID text,userType text,id integer,name text,profileImage text,instituteName text,instituteID integer,notificationTime text,notificationType text,classID text,className text,sectionID text,sectionName text,teacherID text,teacherName text,teacherPic text,notificationTitle text,notificationDescription text,scheduleDate text,scheduleType text,changedByName text,changedByPic text,classStreamName text,status integer)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // From here on, most failures go to AppLogs instead of only printing a stack
                // trace.
                db.execSQL("Create TABLE teacherHomeworkAttachment(instituteID integer,attachmentID text,attachmentConfirmationID text,homeworkID integer,attachmentPath text,homeworkConfirmationID text,attachmentType integer,Status integer,attachmentURL text,attachmentExtension text,syncTime text,thumbnailURL text, PRIMARY KEY(attachmentConfirmationID,instituteID))");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create TABLE studentHomeworkAttachment(instituteID integer,attachmentID integer ,homeworkID integer,attachmentURL text, attachmentPath text,attachmentDesc text,attachmentType text,fileExtension text,videosThumb text, PRIMARY KEY(attachmentID,instituteID))");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create Table mediaComment(confirmationID text PRIMARY KEY,commentID integer, type text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create TABLE allNotice(noticeID integer PRIMARY KEY,title text,description text,createdOnTime text,hostID integer,hostName text,hostPic text,isSaved integer,noticeTime text,isSeen integer,seenCount integer)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create Table allPosts(postID integer PRIMARY KEY,title text,description text,createdOnTime text,hostID text,hostName text,hostImage text,isSaved text,postTime text,mediaCount text,mediaID text,mediaType text,mediaThumbnailURL text,mediaURL text,isMeLike text,isMeComment text,likeTotal text,commentUserImage text,commentUserName text,commentText text,other text,canAddComment integer,seenCount text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create TABLE postMediaDownloadProcess(mediaID text PRIMARY KEY,postID integer,thumbnailURL text,url text,mediaType text,mediaPath text,status integer,mediaLocalPath text,mediaLocalID text,isMeLike integer,isMeComment integer,likeTotal integer,mediaTime text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("CREATE TABLE appLog(logID text PRIMARY KEY, functionName text, className text, exception text, logName text, lineNumber text, profileID text, instituteID text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create TABLE feedbackMedia(instituteID integer,feedbackConfirmationID text,feedbackID integer, confirmationID text,mediaType text,mediaPath text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create TABLE feedbackMediaDetails(mediaID integer PRIMARY KEY,feedbackID integer,mediaLocalPath text,mediaServerPath text,status integer,localID text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                db.execSQL("Create Table feesReceipt(pdfURL text PRIMARY KEY,mediaPath text)");
            } catch (Exception e) {
                AppLogs.setLogException("DataHelper", "onUpgrade", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
            }
            try {
                // boardCategory is created before board, the reverse of onCreate's order; neither
                // statement refers to the other table, so the order has no effect.
                db.execSQL("Create Table boardCategory(boardID integer PRIMARY KEY, description text,boardTime text,categoryName text, url text, type text, tag text, category text,isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer,seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text,hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text,boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text,hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text,englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text,hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text,optionURL text)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create Table board(boardID integer PRIMARY KEY, description text,boardTime text,url text, type text, tag text, category text,isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer,seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text,hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text,boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text,hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text,englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text,hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text,optionURL text)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create Table resultGrade(instituteID integer,gradeID integer,gradeName text,minimumPercentage REAL,maxPercentage REAL,lastSyncedOn text,remark text, PRIMARY KEY(gradeID,instituteID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create TABLE subBoard(subBoardID text PRIMARY KEY,boardID text,subBoardName text,description text,tag text,isEveryOneView integer,isStaffMemeberView integer,isAllStudentView integer,isOwnerView integer, category text,searchKeyword text,blogURL text)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("Create TABLE boardPostMedia(postConfirmationID text,postID integer, confirmationID text,mediaType text,mediaPath text,status integer, resolution text,resolutionConfirmationID text,subBoardID text,language text,PRIMARY KEY(resolutionConfirmationID))");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Reached only by an exception thrown outside the per-statement catches, such as one
            // raised by the logging call inside one of them.
            AppLogs.setLogException("DataHelper", "databaseOnCreate", String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
        }
    }
}
