// Stand-in for Fabric Loader's launcher: a Java agent that boots the served sponge-mixin, adds every
// mod's mixin configs and passes each class that loads through the mixin transformer.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			JsonArray configs = mod.getMetadata().getAsJsonArray("mixins");
			if (configs != null) configs.forEach(config -> Mixins.addConfiguration(config.getAsString()));
		}
		// Mixin selects its configs when it reaches the DEFAULT phase; gotoPhase is not public.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null) return null;
				String className = name.replace('/', '.');
				try {
					return transformer.transformClassBytes(className, className, bytes);
				} catch (RuntimeException | Error e) {
					// The JVM drops a transformer's exception silently, so it is printed here.
					e.printStackTrace();
					throw e;
				}
			}
		});
	}
}
