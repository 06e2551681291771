/*
 * Removes a user's data from a local Room database, one table per method, by handing each fixed
 * DELETE statement and the given user uuid to RoomQueries.execute together with the database
 * passed in at construction. The methods share only that database handle and do not call one
 * another, so running one leaves every other table untouched.
 */
package app.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of StringEventListener: fifteen deletes, each removing from one table the
 * rows that belong to a user, by the table's user column or, where it has none, its creator.
 */
public final class UserReferenceDao_Impl implements StringEventListener {
  /**
   * Held for the object's lifetime and passed to RoomQueries.execute by every delete; the class
   * keeps no other state.
   */
  private final RoomDatabase __db;

  public UserReferenceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * StringEventListener binds text only, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteUserRecords1(final String userUuid) {
    // Unlike the other tables, tLoc_User is matched on its own uuid column, so this removes the
    // user row itself rather than rows that refer to it.
    RoomQueries.execute(__db, "DELETE FROM tLoc_User WHERE uuid = ?", userUuid);
  }

  @Override
  public void deleteUserRecords2(final String userUuid) {
    // This and the deletes through deleteUserRecords11 match uuid_tUser; for example, with
    // userUuid "u1" only rows whose uuid_tUser equals "u1" are deleted and rows of other users
    // stay.
    RoomQueries.execute(__db, "DELETE FROM tLoc_UserBusiness WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords3(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_JobUserAssigned WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords4(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_SyleDor_Reaction WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords5(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Log_BusinessViewedUser WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords6(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Log_JobViewedUser WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords7(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Log_SyleDor_Reaction WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords8(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Log_UserGdpr WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords9(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_Image WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords10(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tUserAddedToBusiness WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords11(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_JobTimeCost WHERE uuid_tUser = ?", userUuid);
  }

  @Override
  public void deleteUserRecords12(final String userUuid) {
    // From here to the last method the tables are matched on uuid_tUser_CreatedBy, so the rows
    // removed are those recorded as created by the user.
    RoomQueries.execute(__db, "DELETE FROM tLoc_Job WHERE uuid_tUser_CreatedBy = ?", userUuid);
  }

  @Override
  public void deleteUserRecords13(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_SyleDor WHERE uuid_tUser_CreatedBy = ?", userUuid);
  }

  @Override
  public void deleteUserRecords14(final String userUuid) {
    RoomQueries.execute(__db, "DELETE FROM tLoc_JobTodo WHERE uuid_tUser_CreatedBy = ?", userUuid);
  }

  @Override
  public void deleteUserRecords15(final String userUuid) {
    // Each method runs on its own, so a caller that wants all fifteen tables cleared must call
    // every method.
    RoomQueries.execute(__db, "DELETE FROM tLoc_JobTag WHERE uuid_tUser_CreatedBy = ?", userUuid);
  }
}
