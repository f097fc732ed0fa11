/*
 * Owns an SQLite file with two tables: vehicle_master, keyed by an autoincrement vehicle_id, and
 * milage_master, whose rows point at a vehicle through vehicle_id. Each method runs one statement.
 * Writes build ContentValues or where-arguments and most then close the handle. Reads walk a
 * cursor and copy columns onto Vehicle or Notification2 objects, mostly by column position, so
 * those indexes depend on the column order in onCreate.
 */
package com.welvonex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welvonex.model.Notification2;
import com.welvonex.model.Vehicle;

import java.util.ArrayList;

public class VehicleDatabase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls onCreate when the "vehicleManager" file does not yet exist, and
     * compares the stored schema version with the 1 passed here to decide whether onUpgrade runs.
     */
    public VehicleDatabase(Context context) {
        super(context, "vehicleManager", null, 1);
    }

    /**
     * Returns the highest matching vehicle_id, which under AUTOINCREMENT is the most recently
     * inserted row for that user, name and plate. A null argument becomes the text "null" through
     * String.valueOf and is matched as that text.
     */
    public int getVehicleId(String userId, String name, String plateNumber) {
        int vehicleId = 0;
        String query = "SELECT vehicle_id FROM vehicle_master WHERE user_id=? and name=? and plate_number=? ORDER BY vehicle_id DESC LIMIT 1";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery(query, new String[]{String.valueOf(userId), String.valueOf(name), String.valueOf(plateNumber)});
        // Returns 0 when nothing matches; AUTOINCREMENT ids start at 1, so 0 never collides with a
        // real id.
        if (cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            return 0;
        }
        do {
            vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
        } while (cursor.moveToNext());
        return vehicleId;
    }

    /**
     * Reads every vehicle row, whatever its user_id. getString also works on the INTEGER columns,
     * so a vehicle_id of 7 arrives as "7".
     */
    public ArrayList<Vehicle> getAllVehicles() {
        ArrayList<Vehicle> vehicles = new ArrayList<>();
        // Values are read by position: index 0 is vehicle_id, 1 user_id, 2 brand and so on.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM vehicle_master", null);
        // On an empty table moveToFirst is false and an empty list is returned, never null.
        if (cursor.moveToFirst()) {
            do {
                Vehicle vehicle = new Vehicle();
                vehicle.setVehicleId(cursor.getString(0));
                vehicle.setUserId(cursor.getString(1));
                vehicle.setBrand(cursor.getString(2));
                vehicle.setFuelType(cursor.getString(3));
                vehicle.setModel(cursor.getString(4));
                vehicle.setModelYear(cursor.getString(5));
                vehicle.setName(cursor.getString(6));
                vehicle.setNumberPlate(cursor.getString(7));
                vehicle.setRegistrationExpiryDate(cursor.getString(8));
                vehicle.setInsuranceExpiryDate(cursor.getString(9));
                vehicles.add(vehicle);
            } while (cursor.moveToNext());
        }
        return vehicles;
    }

    /**
     * Fields of Notification2 carry milage_master columns by position: id is index 0, vehicleId
     * 1, through date at 7.
     */
    public ArrayList<Notification2> getMilageEntries(String vehicleId) {
        ArrayList<Notification2> entries = new ArrayList<>();
        // Sorts by the date column, so the largest date value comes first.
        String query = "SELECT  * FROM milage_master WHERE vehicle_id = ? ORDER BY date DESC";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery(query, new String[]{String.valueOf(vehicleId)});
        // With no rows the list stays empty; moveToFirst is needed because the do block reads a
        // row before moving. Index 6 is the milage column, and index 7 is read as a long to match
        // date INTEGER.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Notification2 entry = new Notification2();
                entry.setId(cursor.getString(0));
                entry.setVehicleId(cursor.getString(1));
                entry.setAmount(cursor.getString(2));
                entry.setQuantity(cursor.getString(3));
                entry.setReadingBefore(cursor.getString(4));
                entry.setReadingAfter(cursor.getString(5));
                entry.setMileage(cursor.getString(6));
                entry.setDate(cursor.getLong(7));
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        return entries;
    }

    /**
     * id is left out, so SQLite assigns the next rowid through the INTEGER PRIMARY KEY. The value
     * from getMileage is stored in the column spelled milage.
     */
    public void insertMilage(Notification2 milageItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("vehicle_id", milageItem.getVehicleId());
        contentValues.put("amount", milageItem.getAmount());
        contentValues.put("quantity", milageItem.getQuantity());
        contentValues.put("reading_before", milageItem.getReadingBefore());
        contentValues.put("reading_after", milageItem.getReadingAfter());
        contentValues.put("milage", milageItem.getMileage());
        contentValues.put("date", milageItem.getDate());
        writableDatabase.insert("milage_master", null, contentValues);
        writableDatabase.close();
    }

    /**
     * vehicle_id is left out and assigned by AUTOINCREMENT. This method does not return the new
     * id; getVehicleId can find it by user, name and plate.
     */
    public void insertVehicle(Vehicle vehicle) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", vehicle.getUserId());
        contentValues.put("brand", vehicle.getBrand());
        contentValues.put("fuel_type", vehicle.getFuelType());
        contentValues.put("registration_exp_date", vehicle.getRegistrationExpiryDate());
        contentValues.put("insurance_exp_date", vehicle.getInsuranceExpiryDate());
        contentValues.put("model", vehicle.getModel());
        contentValues.put("model_year", vehicle.getModelYear());
        contentValues.put("plate_number", vehicle.getNumberPlate());
        contentValues.put("name", vehicle.getName());
        writableDatabase.insert("vehicle_master", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Fuel type and the expiry dates do not take part in the match. Returns true when at least one
     * row matches, and false when none does or when the query throws. The logged text still holds
     * its ? placeholders, not the values.
     */
    public boolean vehicleExists(String userId, String name, String brand, String model, String modelYear, String plateNumber) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        boolean exists = false;
        try {
            String query = "SELECT vehicle_id FROM vehicle_master WHERE user_id=? and name=? and brand=? and model=? and model_year=? and plate_number=? LIMIT 1";
            Log.e("Query: ", query);
            Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(userId), String.valueOf(name), String.valueOf(brand), String.valueOf(model), String.valueOf(modelYear), String.valueOf(plateNumber)});
            if (cursor != null) {
                exists = cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Returns the number of rows changed, 0 when no row has the vehicle's id, which getAllVehicles
     * loads from vehicle_id.
     */
    public int updateVehicle(Vehicle vehicle) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", vehicle.getUserId());
        contentValues.put("brand", vehicle.getBrand());
        contentValues.put("fuel_type", vehicle.getFuelType());
        contentValues.put("model", vehicle.getModel());
        contentValues.put("model_year", vehicle.getModelYear());
        contentValues.put("name", vehicle.getName());
        contentValues.put("plate_number", vehicle.getNumberPlate());
        contentValues.put("registration_exp_date", vehicle.getRegistrationExpiryDate());
        contentValues.put("insurance_exp_date", vehicle.getInsuranceExpiryDate());
        return writableDatabase.update("vehicle_master", contentValues, "vehicle_id = ?", new String[]{vehicle.getVehicleId()});
    }

    /**
     * Returns the largest reading_after for the vehicle as text, or "0" when it has no entries.
     * With readings 950 and 1200, the descending sort with LIMIT 1 yields "1200". INTEGER affinity
     * stores numeric text as numbers, so the order is numeric, not alphabetical.
     */
    public String getLastReading(String vehicleId) {
        String query = "SELECT reading_after FROM milage_master WHERE vehicle_id=? ORDER BY reading_after DESC LIMIT 1";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String reading = "0";
        Cursor cursor = writableDatabase.rawQuery(query, new String[]{String.valueOf(vehicleId)});
        if (cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            return reading;
        }
        do {
            reading = cursor.getString(cursor.getColumnIndex("reading_after"));
        } while (cursor.moveToNext());
        return reading;
    }

    /**
     * Empties milage_master for every vehicle; the table itself remains.
     */
    public void clearMilage() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.execSQL("DELETE FROM milage_master");
        writableDatabase.close();
    }

    /**
     * When no row has that id, nothing is deleted and no error is raised.
     */
    public void deleteMilage(Notification2 milageItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The row id is the id field, read from index 0 in getMilageEntries.
        writableDatabase.delete("milage_master", "id = ?", new String[]{milageItem.getId()});
        writableDatabase.close();
    }

    /**
     * Removes only the vehicle row; rows in milage_master with its vehicle_id are left as they
     * are.
     */
    public void deleteVehicle(Vehicle vehicle) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("vehicle_master", "vehicle_id = ?", new String[]{vehicle.getVehicleId()});
        writableDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the cursor indexes used in getAllVehicles and getMilageEntries.
        // AUTOINCREMENT keeps a deleted vehicle_id from being reused, while milage_master.id, a
        // plain INTEGER PRIMARY KEY, may reuse the largest id after that row is deleted.
        db.execSQL("CREATE TABLE vehicle_master(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, brand TEXT, fuel_type TEXT, model TEXT, model_year NUMBER, name TEXT, plate_number TEXT, registration_exp_date INTEGER,insurance_exp_date INTEGER )");
        db.execSQL("CREATE TABLE milage_master(id INTEGER PRIMARY KEY,vehicle_id INTEGER, amount TEXT, quantity TEXT, reading_before INTEGER, reading_after INTEGER, milage DECIMAL, date INTEGER )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
