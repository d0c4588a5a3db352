package shop.util;

public class Money {
    public static String format(int cents) {
        return cents / 100 + "." + String.format("%02d", cents % 100);
    }

    public static int parse(String text) {
        String[] parts = text.split("\\.");
        return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
    }
}
