/*
 * Room converters that store a List<String> as JSON text with Gson and parse it back.
 * PlaylistDaoImpl and PlaylistLoader use them for the cover_urls column.
 */
package app.wallpaper;

import android.util.Log;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PlaylistConverters extends PlaylistConvertersBase {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_CdbsxqVscdMyxfobdob60=" + 4243.0F);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_C0=2305.0");
        Log.d("UnusedCode", "m_dbsxqVscdMyxfobdob701=2240.0");
    }

    @TypeConverter
    public String fromStringList(List<String> value) {

        if (value == null) return null;
        // The TypeToken fixes the element type, so Gson writes a JSON array of strings: for
        // example, a list of a.jpg and b.jpg becomes ["a.jpg","b.jpg"], and an empty list becomes
        // [].
        Type type = new TypeToken<List<String>>() {}.getType();
        return new Gson().toJson(value, type);
    }

    /**
     * The reverse of fromStringList: a NULL column gives a null list.
     */
    @TypeConverter
    public List<String> fromString(String value) {
        if (value == null) return null;
        // The JSON text null parses to a null list, and malformed JSON makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(value, new StringListToken(this).getType());
    }
}
