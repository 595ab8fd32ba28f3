/*
 * Holds a single label string with a setter, value equality and a readable toString.
 */
package com.pelmeria.sonepar.ca.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class UserArticleLabel {

    public UserArticleLabel() {

    }

    @SerializableField(position = 0, type = 13)
    private String _label;


    @Override
    public String toString() {
        return "UserArticleLabel{" +
                "_label='" + _label + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserArticleLabel that = (UserArticleLabel) o;
        // Labels match when both are equal or both are null.
        return Objects.equals(_label, that._label);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so instances work as hash keys only if
        // setLabel is not called while they are stored.
        return Objects.hash(_label);
    }

    public String getLabel() {
        return _label;
    }

    public void setLabel(String label) {
        _label = label;
    }

}
