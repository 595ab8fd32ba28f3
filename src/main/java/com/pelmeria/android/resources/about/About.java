/*
 * Holds five optional identifiers, each naming a separate piece of content, and exposes them
 * through read-only getters. Nothing in the class assigns the fields; the annotations mark their
 * serialized positions, 0 to 4. Equality and hashing both cover all five identifiers through
 * null-safe Objects helpers, so two instances with the same identifiers, nulls included, compare
 * equal and hash alike.
 */
package com.pelmeria.android.resources.about;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Objects;

public class About {
  /**
   * Every field is marked optional, so any of them may be null, and the getters and toString pass
   * that null through.
   */
  @SerializableField(position=0, type=22, optional=true)
  private Ident32 _contactId;
  @SerializableField(position=1, type=22, optional=true)
  private Ident32 _termsConditionsId;
  @SerializableField(position=2, type=22, optional=true)
  private Ident32 _costsInfoId;
  @SerializableField(position=3, type=22, optional=true)
  private Ident32 _companyDetailsId;
  @SerializableField(position=4, type=22, optional=true)
  private Ident32 _privacyPolicyId;

  /**
   * Lists the fields alphabetically rather than in serialized position order, and a null
   * identifier prints as the text null.
   */
  @Override
  public String toString() {
    return "About ["
       + "_companyDetailsId=" + _companyDetailsId
       + ", _contactId=" + _contactId
       + ", _costsInfoId=" + _costsInfoId
       + ", _privacyPolicyId=" + _privacyPolicyId
       + ", _termsConditionsId=" + _termsConditionsId
       + "]";
  }

  public Ident32 getCompanyDetailsId() {
    return _companyDetailsId;
  }

  public Ident32 getContactId() {
    return _contactId;
  }

  public Ident32 getCostsInfoId() {
    return _costsInfoId;
  }

  public Ident32 getPrivacyPolicyId() {
    return _privacyPolicyId;
  }

  public Ident32 getTermsConditionsId() {
    return _termsConditionsId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing exact classes instead of using instanceof means a subclass instance never equals a
    // plain About, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) return false;
    About that = (About) o;
    return Objects.equals(_contactId, that._contactId)
        && Objects.equals(_termsConditionsId, that._termsConditionsId)
        && Objects.equals(_costsInfoId, that._costsInfoId)
        && Objects.equals(_companyDetailsId, that._companyDetailsId)
        && Objects.equals(_privacyPolicyId, that._privacyPolicyId);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hashes, and
    // Objects.hash accepts null fields.
    return Objects.hash(_contactId, _termsConditionsId, _costsInfoId, _companyDetailsId, _privacyPolicyId);
  }

}
