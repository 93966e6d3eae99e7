/*
 * Registers the client-side vs-hearts command tree and turns its arguments into a saved theme
 * name. The reload branch rereads the config file; the theme branch takes a theme word, then a
 * color, or for BAR a size followed by a color. Suggestion callbacks offer fixed word lists
 * filtered by the typed prefix, while the two executors enforce how many words each theme takes.
 * changeTheme builds an atlas name, checks it against ConfigHearts.getAvailableThemes, and on the
 * client thread stores it lowercased in ConfigHearts.theme and saves it.
 */
package lordalin.hearts.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import lordalin.hearts.config.ConfigHearts;

public final class CommandHearts {
	private CommandHearts() {
	}

	public static void register() {
		// The tree is only built when the Fabric registration event fires; the registry access
		// argument is not used.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, ignoredRegistryAccess) ->
				dispatcher.register(ClientCommands.literal("vs-hearts")
						.then(ClientCommands.literal("reload").executes(CommandHearts::reload))
						.then(ClientCommands.literal("theme")
								.then(ClientCommands.argument("theme", StringArgumentType.word())
										.suggests((ignoredContext, builder) -> {
											// Uppercasing the typed prefix makes matching
											// case-insensitive, e.g. typing "va" suggests both
											// VANILLA and VANILLA_HD.
											String remaining = builder.getRemaining().toUpperCase(Locale.ROOT);

											// These are only suggestions: StringArgumentType.word
											// accepts any word, and unknown names are caught later
											// by the availability check in changeTheme.
											List<String> themes = List.of("VANILLA", "VANILLA_HD", "SQUARE", "BAR");
											for (String t : themes) {
												if (t.startsWith(remaining)) {
													builder.suggest(t);
												}
											}
											return builder.buildFuture();
										})
										.then(ClientCommands.argument("size_or_color", StringArgumentType.word())
												.suggests((context, builder) -> {
													// The second word means different things depending
													// on the first: a size for BAR, a color for every
													// other theme.
													String theme = StringArgumentType.getString(context, "theme")
															.toUpperCase(Locale.ROOT);
													String remaining = builder.getRemaining().toUpperCase(Locale.ROOT);

													// If it's BAR, we give sizes, otherwise colors
													List<String> options = theme.equals("BAR")
															? List.of("BIG", "MEDIUM", "SMALL")
															: List.of("RED", "GREEN", "BLUE", "PINK");

													for (String o : options) {
														if (o.startsWith(remaining)) {
															builder.suggest(o);
														}
													}
													return builder.buildFuture();
												})
												.executes(context -> {
													// This executor runs when exactly two words follow
													// theme; BAR returns 0 here because it still needs
													// its color.
													String themeInput = StringArgumentType.getString(context, "theme")
															.toUpperCase(Locale.ROOT);

													// If it's BAR and there's only 1 arg, block it.
													if (themeInput.equals("BAR")) {
														context.getSource().sendFeedback(Component.literal("§8§l[§cHearts§8§l] §8§l» §cThe BAR theme requires a size and a color!"));
														return 0;
													}

													String colorInput = StringArgumentType.getString(context, "size_or_color");
													return changeTheme(context, themeInput, colorInput, "");
												})
												.then(ClientCommands.argument("color_for_bar", StringArgumentType.word())
														.suggests((context, builder) -> {
															// A third word only means something for BAR, so
															// other themes get no suggestions at this position.
															String theme = StringArgumentType.getString(context, "theme")
																	.toUpperCase(Locale.ROOT);
															if (theme.equals("BAR")) {
																String remaining = builder.getRemaining().toUpperCase(Locale.ROOT);
																List<String> colors = List.of("RED", "GREEN", "BLUE", "PINK");
																for (String c : colors) {
																	if (c.startsWith(remaining)) {
																		builder.suggest(c);
																	}
																}
															}
															return builder.buildFuture();
														})
														.executes(context -> {
															String themeInput = StringArgumentType.getString(context, "theme").toUpperCase(Locale.ROOT);
															// Three words with a non-BAR theme are rejected
															// instead of silently ignoring the extra word.
															if (!themeInput.equals("BAR")) {
																context.getSource().sendFeedback(Component.literal("§8§l[§cHearts§8§l] §8§l» §cToo many arguments for this theme."));
																return 0;
															}

															String sizeInput = StringArgumentType.getString(context, "size_or_color");
															String colorInput = StringArgumentType.getString(context, "color_for_bar");
															// changeTheme takes color before size, so the word
															// after BAR is passed last as the size.
															return changeTheme(context, themeInput, colorInput, sizeInput);
														})
												)
										)
								)
						)
				)
		);
	}

	/**
	 * For non-BAR themes size is the empty string and is not read.
	 */
	private static int changeTheme(CommandContext<FabricClientCommandSource> context, String theme, String color, String size) {
		// Let's build the exact name of the file (Atlas)
		String resolvedName;
		if (theme.equals("BAR")) {
			// Example: BAR_BIG_RED
			resolvedName = "BAR_" + size.toUpperCase(Locale.ROOT) + "_" + color.toUpperCase(Locale.ROOT);
		} else {
			// Example: VANILLA_RED or VANILLA_BLUE_HD
			resolvedName = resolveThemeName(theme, color);
		}

		// Let's verify if it is among the available themes
		List<String> availableThemes = ConfigHearts.getAvailableThemes();
		// The match ignores case because scanned names are uppercase while the resolved name
		// follows the user's input.
		boolean exists = availableThemes.stream().anyMatch(t -> t.equalsIgnoreCase(resolvedName));

		// The lookup runs right away, but the config write and chat feedback are queued onto the
		// client thread; the command returns 1 in both outcomes, so whether the theme was found
		// shows only in the message.
		Minecraft.getInstance().execute(() -> {
			// Create a beautiful display
			String display = theme.equals("BAR")
					? theme + " " + size.toUpperCase(Locale.ROOT) + " " + color.toUpperCase(Locale.ROOT)
					: theme + " " + color.toUpperCase(Locale.ROOT);

			if (exists) {
				// Stored lowercased, e.g. BAR_BIG_RED becomes bar_big_red, the same form as the
				// default theme value.
				ConfigHearts.theme = resolvedName.toLowerCase(Locale.ROOT);
				ConfigHearts.save();
				context.getSource().sendFeedback(Component.literal("§8§l[§cHearts§8§l] §8§l» §aTheme changed to: §2" + display));
			} else {
				context.getSource().sendFeedback(Component.literal("§8§l[§cHearts§8§l] §8§l» §cNot found thema §4" + display));
			}
		});
		return 1;
	}

	// Let's build the right Texture Atlas name based off theme and color
	private static String resolveThemeName(String theme, String color) {
		theme = theme.toUpperCase(Locale.ROOT);
		color = color.toUpperCase(Locale.ROOT);

		// The color goes before any suffix: theme VANILLA_HD with color blue gives suffix _HD and
		// VANILLA_BLUE_HD, while SQUARE with green gives SQUARE_GREEN.
		if (theme.startsWith("VANILLA")) {
			// E.g. VANILLA_HD
			String suffix = theme.substring("VANILLA".length());
			return "VANILLA_" + color + suffix;
		}
		if (theme.startsWith("SQUARE")) {
			String suffix = theme.substring("SQUARE".length());
			return "SQUARE_" + color + suffix;
		}

		// For other themes, compose the name like THEME_COLOR
		return theme + "_" + color;
	}

	/**
	 * Reloading overwrites fields with the file's values; keys missing from the file keep their
	 * current values.
	 */
	private static int reload(CommandContext<FabricClientCommandSource> context) {
		ConfigHearts.load();
		context.getSource().sendFeedback(Component.literal("§8§l[§cHearts§8§l] §8§l» §aConfiguration reloaded!"));
		return 1;
	}
}
