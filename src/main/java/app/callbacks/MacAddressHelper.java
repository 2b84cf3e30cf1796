/*
 * Works out a device id string and caches it in the "Preferences" store under "uniquemacidis".
 * getMacAddresses returns the cached id if one exists. Otherwise, on API 23 and newer it reads the
 * eth0 and wlan0 addresses through getInterfaceMacAddress. On older APIs, or when that branch
 * throws, it scans eth0 interfaces, then asks WifiManager. When no usable address turns up,
 * generateIdFromAndroidId builds one from the Android id.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import tokens.Alphabet;
import tokens.PermutationGenerator;
import tokens.PermutationIterator;
import tokens.SequenceIterator;

public final class MacAddressHelper {
    /**
     * Shared static editor, replaced each time an id is stored.
     */
    public static SharedPreferences.Editor prefsEditor;

    // Builds a colon separated, MAC-like id from the first 12 characters of the Android id
    @SuppressLint("HardwareIds")
    public static String generateIdFromAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android id must have at least 12 characters, or substring throws
        // StringIndexOutOfBoundsException; a null id throws NullPointerException. Neither is
        // caught here.
        String truncatedAndroidId = androidId.substring(0, 12);

        PermutationGenerator generator = new PermutationGenerator(new Alphabet());
        Alphabet alphabet = (Alphabet) generator.alphabet;
        SequenceIterator<String> generatorIterator = new PermutationIterator(alphabet, generator, truncatedAndroidId);

        StringBuilder generatedIdBuilder = new StringBuilder();
        // Each element is followed by a colon, so elements "A" and "B" build "A:B:", and the
        // trailing colon is trimmed below to "A:B".
        while (generatorIterator.hasNext()) {
            String character = generatorIterator.next();
            generatedIdBuilder.append(character);
            generatedIdBuilder.append(":");
        }
        String generatedId = generatedIdBuilder.toString();

        // toString never returns null. An iterator with no elements leaves the empty string, which
        // is returned as is.
        if (generatedId != null && generatedId.length() > 0 && generatedId.charAt(generatedId.length() - 1) == ':') {
            generatedId = generatedId.substring(0, generatedId.length() - 1);
        }

        return generatedId;
    }

    /**
     * Returns the named interface's address as colon-separated hex pairs, or "" when no interface
     * matches, it has no hardware address, or anything throws.
     */
    public static String getInterfaceMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // For a Byte, %02X prints negative values unsigned, so bytes {0x0A, -1}
                        // give "0A:FF:" before the trim.
                        buf.append(String.format("%02X:", aMac));
                    }
                    // Removes the last colon; an empty address array leaves "".
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString().toUpperCase();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String[] getMacAddresses(Context context) {

        Vector<String> addrList = new Vector<String>();
        String noCachedMac = "no";
        try {
            // "no" is the sentinel for nothing stored yet. A stored id returns at once as a
            // one-element array and skips every lookup.
            SharedPreferences prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            String storedMac = prefs.getString("uniquemacidis", noCachedMac);
            if (!storedMac.equals(noCachedMac)) {
                addrList.add(storedMac);

                String ar2[] = new String[addrList.size()];
                addrList.toArray(ar2);
                Log.d("LEE", "Mac: share " + ar2[0]);
                return ar2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // API 23 and newer. This branch returns unless something in it throws.
            if (Build.VERSION.SDK_INT > 22) {
                // eth0 is added before wlan0, so an Ethernet address becomes element 0, the one
                // that is stored.
                String macEthernet=getInterfaceMacAddress("eth0");
                if (!macEthernet.isEmpty()) {
                    addrList.add(macEthernet);
                }

                String wlanMac=getInterfaceMacAddress("wlan0");
                if (!wlanMac.isEmpty()) {
                    addrList.add(wlanMac);
                }
                // One placeholder among the addresses discards both, and a single generated id
                // replaces them.
                if (addrList.isEmpty() || addrList.contains("02:00:00:00:00:00")) {
                    addrList.clear();
                    String generatedUniqueMac =generateIdFromAndroidId(context);
                    addrList.add(generatedUniqueMac);
                }

                String[] a1 = new String[addrList.size()];
                addrList.toArray(a1);
                // Only the first address is cached, although the returned array may hold two.
                if (!(addrList.get(0).isEmpty()) && addrList.get(0) != null && !addrList.get(0).equals("")){
                    prefsEditor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                    prefsEditor.putString("uniquemacidis", addrList.get(0));
                    prefsEditor.commit();
                }

                return a1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Every interface named eth0 that has an address is added. Unlike
                // getInterfaceMacAddress, a missing address is skipped instead of ending the
                // search.
                if (intf.getName().equalsIgnoreCase("eth0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (int index = 0; index < mac.length; index++) {
                        byte b = mac[index];
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.delete(buf.length() - 1, buf.length());
                    }
                    String mac2 = buf.toString().toUpperCase();
                    addrList.add(mac2);
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }


        //WIFI
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // A null MAC from WifiManager throws NullPointerException, which is caught, so no
                // Wi-Fi entry is added. Any Wi-Fi entry comes after the eth0 entries.
                String MacAddress = wifiManager.getConnectionInfo().getMacAddress().toUpperCase();
                addrList.add(MacAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WIFI END
        try{
            // With no eth0 and no Wi-Fi address, the id comes from the Android id, as on API 23+.
            if (addrList.isEmpty()) {
                addrList.add(generateIdFromAndroidId(context));
            }
            // The Wi-Fi placeholder that API 23+ reports is the same on every device, so it is
            // returned but not kept as this device's id.
            if (!(addrList.get(0).isEmpty()) && addrList.get(0) != null && !addrList.get(0).equals("")
                    && !addrList.get(0).equals("02:00:00:00:00:00")) {
                prefsEditor = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("uniquemacidis", addrList.get(0));
                prefsEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is empty here only when the Android id is missing too; get(0) then throws.
        String[] a1 = {addrList.get(0)};

        // Only element 0 is returned on this path, whatever else was collected.
        Log.d("LEE", "Mac Down: " + a1[0]);
        return a1;
    }
}
