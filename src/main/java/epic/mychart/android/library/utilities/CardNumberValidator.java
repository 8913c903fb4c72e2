/*
 * Checks a card number as typed (digits, with the dashes the entry field adds): 12 to 19 digits
 * that pass the Luhn check digit.
 */
package epic.mychart.android.library.utilities;

public class CardNumberValidator {
    public static boolean isValidCardNumber(String cardNumber) {
        String digits = cardNumber.replaceAll("-", "");
        if (!digits.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
