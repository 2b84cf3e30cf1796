package com.renvavo.ibo4k;

/**
 * All fields are public, static and not final, so a change made at runtime is seen by every later
 * reader.
 */
public class _PanelURL {
    /**
     * هذا هو العنوان الخاص بالتطبيق
     * يمكنك تعديله حسب رغبتك
     */
    public static String main_tital_1 = "Find the Right";
    public static String main_tital_2 = "Channel, Just for You";
    public static String usernameText = "Username";
    public static String passwordText = "Password";
    public static String signtext = "Login";
    public static String subtitalText = "Log in to discover best to watch your favorite tv , movies and series";

    /**
     * تعيين صحيح أو خطأ لـ TrustManager للتحكم في سياسة الثقة بالتطبيق
     */
    public static boolean TrustManagerEnable = true;

    /**
     * أدخل الاتصال بالنشاطات اللاحقة
     * اكتب الكلمة الأساسية للنشاط الذي تحتاجه
     */
    public static String nextactivity =  "com.lorsato.marglii.HomeActivity";

    /**
     * Intro source: "Advanced Player" streams VideoUrl, otherwise copydata "true" plays the splash asset.
     */
    public static String livePlayer = "Default Player";
    public static String VideoUrl = "";
    public static String copydata = "true";

    /**
     * Returns the same base URL on every call, and the URL ends with a slash.
     */
    public static String PanelURL(){
        return System.getProperty("panel.url", "https://panel.example/api/");
    }
}
