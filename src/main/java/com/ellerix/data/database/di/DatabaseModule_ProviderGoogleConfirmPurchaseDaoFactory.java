/*
 * Implements Dagger's Factory contract for GoogleConfirmPurchaseDao, so a Dagger binding that
 * needs the confirm-purchase DAO obtains it by calling get() on this class.
 */
package com.ellerix.data.database.di;

import com.ellerix.data.database.dao.GoogleConfirmPurchaseDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DatabaseModule_ProviderGoogleConfirmPurchaseDaoFactory implements Factory<GoogleConfirmPurchaseDao> {
  @Override
  public GoogleConfirmPurchaseDao get() {
    // This factory provides nothing; calling it always fails.
    throw null;
  }
}
