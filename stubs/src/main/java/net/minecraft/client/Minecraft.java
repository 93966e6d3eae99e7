// Stand-in for Minecraft's client: the first getInstance starts the mods' client entrypoints, tasks
// are queued for the client loop, and joining a world makes the client command dispatcher.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static Minecraft instance;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public Level level;
	private CommandDispatcher<FabricClientCommandSource> commands;

	public static synchronized Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		}
		return instance;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}

	/** A new, empty world; as Fabric API does on joining, client commands are registered anew. */
	public void joinWorld() {
		level = new Level();
		commands = new CommandDispatcher<>();
		ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new CommandBuildContext() {
		});
	}

	public CommandDispatcher<FabricClientCommandSource> getCommands() {
		return commands;
	}
}
