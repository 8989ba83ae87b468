/*
 * Builds the PerfComponent: the Builder must receive a PerfModule before build, and build hands
 * that module to ComponentImpl. ComponentImpl turns the module into seven providers through their
 * factories. It feeds them all into PerformanceMonitorFactory and wraps the result in
 * CachingProvider. component() reads from that provider.
 */
package perf.injection;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.d_2;

import config.Config;

import dependency.DependencyProvider;

import inject.CachingProvider;
import inject.InjectChecks;
import inject.Provider;

import module.ConfigProviderFactory;
import module.ConfigResolverFactory;
import module.PerfModule;
import module.RemoteConfigManagerFactory;
import module.RemoteConfigProviderFactory;
import module.SessionManagerFactory;
import module.SettingsProviderFactory;
import module.TransportProviderFactory;

import monitor.PerformanceMonitor;
import monitor.PerformanceMonitorFactory;

import settings.Settings;

import transport.Transport;

public final class PerfComponentFactory {
    public static Builder builder() {

        return new Builder();
    }

    public static final class Builder {
        private PerfModule module;

        private Builder() {
        }

        /**
         * The module passes through InjectChecks.checkNotNull before it is stored; the method
         * returns this so calls can be chained.
         */
        public Builder module(PerfModule module) {
            this.module = InjectChecks.checkNotNull(module);
            return this;
        }

        public PerfComponent build() {
            // Requires module() to have been called first; checkBuilderRequirement is applied to
            // the stored field.
            InjectChecks.checkBuilderRequirement(this.module, PerfModule.class);
            return new ComponentImpl(this.module);
        }
    }

    private static final class ComponentImpl implements PerfComponent {
        private final ComponentImpl self;

        private Provider<SessionManager> sessionManager;

        private Provider<com.google.firebase.perf.config.a_2> configResolver;

        private Provider<RemoteConfigManager> remoteConfigManager;

        private Provider<Transport> transportProvider;

        private Provider<DependencyProvider<d_2>> remoteConfigProvider;

        private Provider<Settings> settingsProvider;

        private Provider<DependencyProvider<Config>> configProvider;

        /**
         * Supplies the PerformanceMonitor returned by component(); it is built last, from the
         * other seven providers.
         */
        private Provider<PerformanceMonitor> sessionProvider;

        private ComponentImpl(PerfModule module) {
            this.self = this;

            configure(module);
        }

        /**
         * Order matters only for the last step. sessionProvider reads the seven fields assigned
         * above, so creating it earlier would pass null providers.
         */
        private void configure(PerfModule module) {
            this.transportProvider = TransportProviderFactory.create(module);

            this.remoteConfigProvider = RemoteConfigProviderFactory.create(module);

            this.settingsProvider = SettingsProviderFactory.create(module);

            this.configProvider = ConfigProviderFactory.create(module);

            this.remoteConfigManager = RemoteConfigManagerFactory.create(module);

            this.configResolver = ConfigResolverFactory.create(module);

            this.sessionManager = SessionManagerFactory.create(module);

            this.sessionProvider = CachingProvider.of(PerformanceMonitorFactory.create(this.transportProvider, this.remoteConfigProvider, this.settingsProvider, this.configProvider, this.remoteConfigManager, this.configResolver, this.sessionManager));
        }

        @Override
        public PerformanceMonitor component() {
            return this.sessionProvider.get();
        }
    }
}
