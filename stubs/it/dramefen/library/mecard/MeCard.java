/*
 * Small replacement for the MeCard builder library the create screens use, which no package
 * registry serves: it writes the fields it is given as a MECARD string (N, TEL, EMAIL, URL, BDAY,
 * ADR, ORG), escaping the characters the format reserves.
 */
package it.dramefen.library.mecard;

import java.util.ArrayList;
import java.util.List;

public class MeCard {
    private String name, surname, email, date, org, url, address;
    private final List<String> telephones = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void addTelephone(String telephone) {
        telephones.add(telephone);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * For example "MECARD:N:Doe,John;TEL:123;;": the surname comes first in N.
     */
    public String buildString() {
        StringBuilder card = new StringBuilder("MECARD:");
        if (surname != null && name != null) {
            card.append("N:").append(escape(surname)).append(',').append(escape(name)).append(';');
        } else if (name != null || surname != null) {
            card.append("N:").append(escape(name != null ? name : surname)).append(';');
        }
        for (String telephone : telephones) {
            append(card, "TEL", telephone);
        }
        append(card, "EMAIL", email);
        append(card, "URL", url);
        append(card, "BDAY", date);
        append(card, "ADR", address);
        append(card, "ORG", org);
        return card.append(';').toString();
    }

    private static void append(StringBuilder card, String field, String value) {
        if (value != null && !value.isEmpty()) {
            card.append(field).append(':').append(escape(value)).append(';');
        }
    }

    private static String escape(String value) {
        return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }
}
