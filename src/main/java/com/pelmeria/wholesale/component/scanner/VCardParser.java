/*
 * Turns vCard text into a plain multi-line summary for display. The constructor maps the
 * recognised property names to slot indexes, and parseVCard fills those slots and then joins them
 * in slot order.
 */
package com.pelmeria.wholesale.component.scanner;

import java.util.HashMap;

public class VCardParser {

    private HashMap<String,Integer> _mappingVCard;

    public VCardParser() {
        _mappingVCard = new HashMap<>();
        _mappingVCard.put("FN",0);
        _mappingVCard.put("TITLE",1);
        _mappingVCard.put("ORG",2);
        _mappingVCard.put("ADR",3);
        _mappingVCard.put("TEL;CELL",4);
        _mappingVCard.put("TEL;WORK;VOICE",5);
        _mappingVCard.put("EMAIL;WORK;INTERNET",6);
        _mappingVCard.put("URL",7);
    }

    public String parseVCard(String barcode) {
        String[] vCardLines = barcode.split("\n");

        String[] vCardEntries = new String[_mappingVCard.size()];
        // Each line is split on colons, and the pieces after the first are joined back, so a value
        // containing colons survives; for example, ADR:a:b gives key ADR and value a:b. Keys must
        // match exactly, parameters included, and a later line with the same key replaces the
        // earlier one.
        for(String vCardLine : vCardLines) {
            String[] keyValues = vCardLine.split(":");

            for(int i= 2; i < keyValues.length; i++) {
                keyValues[1] += ":"+keyValues[i];
            }

            if(_mappingVCard.containsKey(keyValues[0]) && keyValues.length > 1) {
                int index = _mappingVCard.get(keyValues[0]);
                vCardEntries[index] = keyValues[1];
            }
        }

        StringBuilder builder = new StringBuilder();
        for(int i= 0; i < vCardEntries.length; i++) {
            String s = vCardEntries[i];
            if (s != null && !s.isEmpty()) {
                // Structured values are split on semicolons, one part per output line, with empty
                // parts dropped.
                for(String entry : s.split(";")) {
                    if(!entry.isEmpty()) {
                        builder.append(entry).append("\n");
                    }
                }
            }
        }

        return builder.toString();
    }
}
