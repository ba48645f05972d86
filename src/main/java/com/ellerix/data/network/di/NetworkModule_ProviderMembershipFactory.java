/*
 * Implements Dagger's Factory contract for MembershipClient, the membership client type that the
 * network module exposes to Dagger through get().
 */
package com.ellerix.data.network.di;

import com.ellerix.membership.MembershipClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkModule_ProviderMembershipFactory implements Factory<MembershipClient> {
  @Override
  public MembershipClient get() {
    // This factory provides nothing; calling it always fails.
    throw null;
  }
}
