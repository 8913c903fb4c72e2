/*
 * Stand-in for the portal server's billing services (part of PortalStubServer), for a signed-in
 * session's user: the user's billing account (its amount due, outstanding balance, statements and
 * recent payments), the stored cards with the card settings, and payments on a bill or a visit
 * copay. A payment is only recorded (no card is charged): a stored card must be the user's and
 * its security code must match (else it is declined); a new card may be kept for later. A bill
 * payment lowers the account's amounts and shows among its recent payments.
 */
package com.fenbevik.portalstub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class PortalBillingService {
    /** A billing account: id, name, service area, number, type, amounts and its payments. */
    static class Account {
        String id;
        String name;
        String serviceArea;
        BigDecimal amountDue;
        BigDecimal outstanding;
        String[] statement;
        final List<String[]> payments = new ArrayList<>();
    }

    /** A stored card: id, brand value, last four digits, security code. */
    static class Card {
        int id;
        String brand;
        String lastFour;
        String securityCode;
    }

    /** Each user's account and cards (every user starts with one account and one stored card). */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, List<Card>> cards = new LinkedHashMap<>();
    /** The payments recorded: user, target (account id or appointment), amount, card, confirmation number. */
    final List<String[]> payments = new ArrayList<>();
    private int nextCardId = 100;

    Account accountOf(String username) {
        return accounts.computeIfAbsent(username, u -> {
            Account account = new Account();
            account.id = "1001";
            account.name = "Pat Doe";
            account.serviceArea = "Fenbevik Health";
            account.amountDue = new BigDecimal("120.00");
            account.outstanding = new BigDecimal("200.00");
            account.statement = new String[]{"S1", today(), "120.00"};
            return account;
        });
    }

    private List<Card> cardsOf(String username) {
        return cards.computeIfAbsent(username, u -> {
            List<Card> list = new ArrayList<>();
            list.add(card("1", "1111", "123"));
            return list;
        });
    }

    private Card card(String brand, String lastFour, String securityCode) {
        Card card = new Card();
        card.id = nextCardId++;
        card.brand = brand;
        card.lastFour = lastFour;
        card.securityCode = securityCode;
        return card;
    }

    /** The answer to a billing/... service (the posted body, the signed-in user), or null when it is not one of these. */
    MockResponse answer(String[] segments, String body, String username) {
        String service = segments.length > 1 ? segments[1] : "";
        Account account = accountOf(username);
        switch (service) {
            case "details":
                if (segments.length < 3 || !account.id.equals(segments[2])) {
                    return PortalStubServer.error(404, "No such account");
                }
                return details(account);
            case "storedcards":
                return storedCards(username);
            case "makebillpayment":
                if (!account.id.equals(PortalStubServer.element(body, "BillingAccountID"))) {
                    return PortalStubServer.error(404, "No such account");
                }
                return pay(username, account, body);
            case "makepayment":
                return pay(username, null, body);
            default:
                return null;
        }
    }

    private MockResponse details(Account account) {
        StringBuilder xml = new StringBuilder("<BillDetail><AmountDue>").append(account.amountDue)
                .append("</AmountDue><OutstandingAmount>").append(account.outstanding)
                .append("</OutstandingAmount><IsOverdue>false</IsOverdue><StatementsEnabled>true</StatementsEnabled>")
                .append("<HasWebStatements>false</HasWebStatements><Statements><Statement><ID>").append(account.statement[0])
                .append("</ID><Date>").append(account.statement[1]).append("</Date><Amount>").append(account.statement[2])
                .append("</Amount></Statement></Statements><RecentPayments>");
        for (int i = account.payments.size() - 1; i >= 0; i--) {
            xml.append("<RecentPayment><Date>").append(account.payments.get(i)[0]).append("</Date><Amount>")
                    .append(account.payments.get(i)[1]).append("</Amount></RecentPayment>");
        }
        return PortalStubServer.xml(xml.append("</RecentPayments></BillDetail>").toString());
    }

    private MockResponse storedCards(String username) {
        StringBuilder xml = new StringBuilder("<StoredCardsAndSettingsResponse><CreditCards>");
        for (Card card : cardsOf(username)) {
            xml.append("<CreditCard><ID>").append(card.id).append("</ID><CardType>").append(card.brand)
                    .append("</CardType><LastFour>").append(card.lastFour).append("</LastFour></CreditCard>");
        }
        xml.append("</CreditCards><CvvRequired>true</CvvRequired><SavingCardAllowed>true</SavingCardAllowed><AllowedCardBrands>");
        for (String brand : new String[]{"1", "2", "3", "4"}) {
            xml.append("<Category><ID>").append(brand).append("</ID><Value>").append(brand).append("</Value></Category>");
        }
        return PortalStubServer.xml(xml.append("</AllowedCardBrands></StoredCardsAndSettingsResponse>").toString());
    }

    /** Records a payment on the account (null for a copay) with a stored or a new card. */
    private MockResponse pay(String username, Account account, String body) {
        BigDecimal amount = new BigDecimal(PortalStubServer.element(body, "Amount"));
        if (amount.signum() <= 0) {
            return PortalStubServer.error(400, "The amount must be more than zero");
        }
        String number = PortalStubServer.element(body, "Number");
        String cardName;
        if (number != null) {
            cardName = "new " + number.substring(number.length() - 4);
            if (Boolean.parseBoolean(PortalStubServer.element(body, "SaveForFuture"))) {
                cardsOf(username).add(card(PortalStubServer.element(body, "CardType"), number.substring(number.length() - 4),
                        PortalStubServer.element(body, "SecurityCode")));
            }
        } else {
            Card card = null;
            for (Card stored : cardsOf(username)) {
                if (Integer.toString(stored.id).equals(PortalStubServer.element(body, "CardID"))) {
                    card = stored;
                }
            }
            if (card == null) {
                return PortalStubServer.error(404, "No such card");
            }
            if (!card.securityCode.equals(PortalStubServer.element(body, "SecurityCode"))) {
                return PortalStubServer.xml("<PaymentResponse><ResultStatus>Declined</ResultStatus></PaymentResponse>");
            }
            cardName = Integer.toString(card.id);
        }
        String confirmation = "P" + (1000 + payments.size());
        String target = account != null ? account.id : PortalStubServer.element(body, "AppointmentDAT");
        payments.add(new String[]{username, target, amount.toPlainString(), cardName, confirmation});
        if (account != null) {
            account.outstanding = account.outstanding.subtract(amount);
            account.amountDue = account.amountDue.subtract(amount).max(BigDecimal.ZERO);
            account.payments.add(new String[]{today(), amount.toPlainString()});
        }
        return PortalStubServer.xml("<PaymentResponse><ResultStatus>Success</ResultStatus><ConfirmationNumber>" + confirmation
                + "</ConfirmationNumber><Amount>" + amount.toPlainString() + "</Amount></PaymentResponse>");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
