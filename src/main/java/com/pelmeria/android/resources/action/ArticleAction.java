/*
 * Action carrying a single article identifier, reported with the ARTICLE_ACTION code.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

public class ArticleAction extends Action {
  private static final long serialVersionUID = 1L;
  @SerializableField(position=0, type=22)
  private Ident32 _articleId;

  /**
   * Leaves the identifier null, so getArticleId then returns null and toString prints id=null.
   */
  public ArticleAction() {
    super();
  }

  public ArticleAction(Ident32 articleId) {
    _articleId = articleId;
  }

  @Override
  public int hashCode() {
    // Seeds the hash with 23 and folds in the identifier through HashCodeUtil.
    return HashCodeUtil.hash(23, _articleId);
  }

  @Override
  public String toString() {
    return "ArticleAction: id=" + _articleId;
  }

  public Ident32 getArticleId() {
    return _articleId;
  }

  @Override
  public int getType() {
    return Action.ARTICLE_ACTION;
  }
}
