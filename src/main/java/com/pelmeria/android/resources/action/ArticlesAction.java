/*
 * Action carrying a title and an array of article identifiers, reported with the ARTICLES_ACTION
 * code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

public class ArticlesAction extends Action {
  /**
   * Uses version 2L, unlike the 1L of the other shown actions.
   */
  private static final long serialVersionUID = 2L;
  @SerializableField(position=0, type=13)
  private String _title;
  @SerializableField(position=1, type=23)
  private Ident32[] _articleIds;

  public ArticlesAction() {
    super();
  }

  /**
   * The array reference is stored as given and getArticleIds returns it as is, so a change made to
   * it on either side is visible on the other.
   */
  public ArticlesAction(String title, Ident32[] articleIds) {
    _title = title;
    _articleIds = articleIds;
  }

  @Override
  public int hashCode() {
    // Hashes the title first, then uses that result as the seed for hashing the identifier array.
    return HashCodeUtil.hash(HashCodeUtil.hash(23, _title), _articleIds);
  }

  @Override
  public String toString() {
    // Only the identifiers are printed, through Arrays.toString; the title is left out.
    return "ArticlesAction: id=" + Arrays.toString(_articleIds);
  }

  public String getTitle() {
    return _title;
  }

  public Ident32[] getArticleIds() {
    return _articleIds;
  }

  @Override
  public int getType() {
    return Action.ARTICLES_ACTION;
  }
}
