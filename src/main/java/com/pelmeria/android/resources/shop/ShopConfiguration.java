/*
 * Holds one shop configuration as a serializable value: a numeric domain id, optional country and
 * language, and a required name, with field order fixed by the position annotations. Equality and
 * hashing both use all four fields and handle null strings, so instances can serve as map keys or
 * set members. The domain type is not stored; it is derived on request by matching the name
 * against the DomainType constants.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.DomainType;

public class ShopConfiguration {

  /** The domain id */
  @SerializableField(position = 0, type = 6)
  private int    _domainId;

  /** The country */
  @SerializableField(position = 1, type = 13, optional = true)
  private String _country;

  /** The language */
  @SerializableField(position = 2, type = 13, optional = true)
  private String _language;

  /** The name */
  @SerializableField(position = 3, type = 13)
  private String _name;

  /** Default Constructor */
  public ShopConfiguration() {
  }

  /**
   * @param domainId
   * @param type
   * @param country
   * @param language
   * @param name
   */
  public ShopConfiguration(final int domainId, final DomainType type, final String country,
                           final String language, final String name) {
    // Only four fields are assigned; the type argument is not kept, and getType derives the type
    // from _name instead.
    _domainId = domainId;
    _country = country;
    _language = language;
    _name = name;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ShopConfiguration other = (ShopConfiguration) obj;
    // Strings are compared null-safely: two nulls count as equal, while a null and a non-null
    // differ.
    if (_country == null) {
      if (other._country != null) {
        return false;
      }
    } else if (!_country.equals(other._country)) {
      return false;
    }
    if (_domainId != other._domainId) {
      return false;
    }
    if (_language == null) {
      if (other._language != null) {
        return false;
      }
    } else if (!_language.equals(other._language)) {
      return false;
    }
    if (_name == null) {
      if (other._name != null) {
        return false;
      }
    } else if (!_name.equals(other._name)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses the same four fields as equals, so equal objects get equal hashes; a null string
    // contributes 0.
    result = prime * result + (_country == null ? 0 : _country.hashCode());
    result = prime * result + _domainId;
    result = prime * result + (_language == null ? 0 : _language.hashCode());
    result = prime * result + (_name == null ? 0 : _name.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ShopConfiguration: domainId: " + _domainId + ", country: " + _country + ", language: "
           + _language + ", name: " + _name;
  }

  /**
   * @return the country
   */
  public String getCountry() {
    return _country;
  }

  /**
   * @return the domainId
   */
  public int getDomainId() {
    return _domainId;
  }

  /**
   * @return the language
   */
  public String getLanguage() {
    return _language;
  }

  /**
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * @return the domain type whose name matches the configuration name, PRIVATE if none matches
   */
  public DomainType getType() {
    // PRIVATE is the fallback when no constant matches, including when _name is null, since
    // equalsIgnoreCase(null) returns false; a name of "Private" still matches PRIVATE because case
    // is ignored.
    DomainType retVal = DomainType.PRIVATE;
    for (final DomainType d : DomainType.values()) {
      if (d.name().equalsIgnoreCase(_name)) {
        retVal = d;
        break;
      }
    }
    return retVal;
  }
}
