/*
 * Adapts an i3_2 service to the e7_2 interface. Each override calls exactly one method of the held
 * service with the same arguments and returns its result unchanged, so the only logic here is
 * which name maps to which (E to y, a to x, and so on). The wrapper keeps no state besides that
 * one reference and adds no checks. It sets no call order beyond whatever the service itself
 * requires.
 */
package analytics2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import qa.i3_2;

import va.e7_2;
import va.w5_2;
import va.x5_2;

/** Forwards every call to the wrapped analytics service. */
public final class AnalyticsServiceWrapper implements e7_2 {

  /**
   * No null check is made, so a null service only shows up as a NullPointerException on the first
   * forwarded call.
   */
  public AnalyticsServiceWrapper(i3_2 service) {
    this.service = service;
  }

  @Override
  public final long E() {
    return service.y();
  }

  @Override
  public final int a(String paramString) {
    return service.x(paramString);
  }

  @Override
  public final @Nullable String b() {
    return service.M();
  }

  @Override
  public final void c(final String origin, final String name, final Bundle bundle, final long time) {
    service.a(origin, name, bundle, time);
  }

  @Override
  public final void d(final String origin, final String name, final Bundle bundle) {
    service.W(origin, name, bundle);
  }

  @Override
  public final void e(final String s) {
    service.S(s);
  }

  @Override
  public final @Nullable String f() {
    return service.J();
  }

  @Override
  public final @Nullable String g() {
    return service.K();
  }

  @Override
  public final void h(String s) {
    service.U(s);
  }

  @Override
  public final @Nullable Object i(final int n) {
    return service.F(n);
  }

  @Override
  public final void j(final x5_2 x5) {
    service.c(x5);
  }

  @Override
  public final List k(final @Nullable String origin, final @Nullable String name) {
    return service.N(origin, name);
  }

  @Override
  public final @Nullable String l() {
    return service.L();
  }

  @Override
  public final Map m(final @Nullable String origin,
                     final @Nullable String name,
                     final boolean b) {
    return service.O(origin, name, b);
  }

  @Override
  public final void n(final Bundle bundle) {
    service.e(bundle);
  }

  @Override
  public final void o(final w5_2 w5) {
    service.k(w5);
  }

  @Override
  public final void p(final String s,
                      final @Nullable String s2,
                      final @Nullable Bundle bundle) {
    service.T(s, s2, bundle);
  }

  @Override
  public final void q(final x5_2 x5) {
    service.p(x5);
  }

  /**
   * The field is public and final: it is fixed at construction, yet callers can bypass the wrapper
   * and use the service directly.
   */
  public final i3_2 service;
}
