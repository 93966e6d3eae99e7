// Stand-in for Brigadier's CommandDispatcher: words are split on spaces and the registered tree is
// walked; the last node's command runs, and the last, partial word gets suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Runs the input, given without its slash; an input that reaches no command is refused. */
	public int execute(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = walk(input.split(" "), arguments);
		if (node == null || node.getCommand() == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/** Suggestions for the last word of the input; an empty last word gets them all. */
	public List<String> getCompletionSuggestions(String input, S source) {
		String[] words = input.split(" ", -1);
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = walk(Arrays.copyOf(words, words.length - 1), arguments);
		List<String> suggestions = new ArrayList<>();
		if (node != null) {
			for (ArgumentBuilder<S, ?> child : node.getChildren()) {
				suggestions.addAll(child.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(words[words.length - 1])).join().getList());
			}
		}
		return suggestions;
	}

	private ArgumentBuilder<S, ?> walk(String[] words, Map<String, Object> arguments) {
		ArgumentBuilder<S, ?> node = root;
		for (String word : words) {
			node = node.getChildren().stream().filter(child -> child.accept(word, arguments)).findFirst().orElse(null);
			if (node == null) return null;
		}
		return node;
	}
}
