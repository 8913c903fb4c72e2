/*
 * Encodes the session ticket for storage by the server's encryption method.
 */
package epic.mychart.android.library.utilities;

import android.util.Base64;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.TicketEncryptionMethod;

import java.nio.charset.StandardCharsets;

/**
 * Stateless helper with one static method.
 */
public class TicketUtil {
    /**
     * Returns Base64 of the ticket's UTF-8 bytes when the method is Base64, and the ticket
     * unchanged otherwise.
     */
    public static String encryptTicket(String ticket, TicketEncryptionMethod method) {
        // A null ticket returns null, and any other method, including a null method, passes the
        // ticket through as is.
        if (ticket == null || method != TicketEncryptionMethod.Base64) {
            return ticket;
        }
        // NO_WRAP keeps the output on one line with no trailing newline; for example "ab" gives
        // "YWI=".
        return Base64.encodeToString(ticket.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
