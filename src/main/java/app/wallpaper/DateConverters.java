/*
 * Room type converters that store a Date as text in the IST time zone and read it back.
 * PlaylistDaoImpl and PlaylistLoader call these static methods directly. The static block only
 * writes fixed debug lines under the UnusedCode tag when the class loads; the conversions do not
 * depend on it.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateConverters extends DateConvertersBase {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_0=2238");
        Log.d("UnusedCode", "m_DswocdkwzMyxfobdob51=2204.0");
        Log.d("UnusedCode", "m_Hqfxx_execon_0=b");
        Log.d("UnusedCode", "m_mvkcc_Dswocdk1=m");
        Log.d("UnusedCode", "m_wzMyxfobdob602=true");
        Log.d("UnusedCode", "m_Hqfxx_exec0=true");
        Log.d("UnusedCode", "m_on_mvkcc_D1=m_on_mvkcc_D1");
        Log.d("UnusedCode", "m_swocdkwzMy2=1344");
        Log.d("UnusedCode", "m_xfobdob7013=1147.0");
    }

    /**
     * Pattern "yyyy-MM-dd HH:mm:ss" keeps whole seconds only. One formatter is shared by both
     * conversions, which are synchronized because Room calls them from several threads.
     */
    @SuppressLint("SimpleDateFormat")
    public static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @TypeConverter
    public static synchronized String dateToString(Date value) {
        // The zone is set inside the synchronized method before formatting, so this call uses IST
        // even if other code changed the zone on the public shared formatter. For example, an
        // instant at 00:00:00 UTC is written with the time part 05:30:00.
        formatter.setTimeZone(TimeZone.getTimeZone("IST"));
        // A null Date gives null, which the DAO binds as a NULL column.
        return value == null ? null : formatter.format(value);
    }

    @TypeConverter
    public static synchronized Date stringToDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            formatter.setTimeZone(TimeZone.getTimeZone("IST"));
            // parse reads from the start of the string and ignores any trailing text. A string
            // whose start cannot be parsed throws ParseException.
            return formatter.parse(value);
        } catch (ParseException e) {
            // A malformed value is printed and gives null, the same result as a NULL column, so
            // callers cannot tell the two apart.
            e.printStackTrace();
        }

        return null;
    }
}
