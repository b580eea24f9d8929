/*
 * Masks words from a bundled word list in user text. When the class loads, the static block reads
 * the asset JSON, parses it into a word array and loads the words into a character trie held by
 * the singleton. replaceSensitiveWords then scans the text from each position, finds the longest
 * listed word starting there and replaces its characters with '*'. Matching ignores case because
 * both the stored words and the scanned characters are lowercased. If reading the asset fails, the
 * trie stays empty and text passes through unchanged.
 */
package com.wellatra.utils;

import com.wellatra.rccar.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveFilter {

    private static final char REPLACEMENT_CHAR = '*';
    private final TrieNode rootNode = new TrieNode();

    static {
        // 初始化敏感词库
        // 语料库位于 assets/SensitiveLexicon_clean.json
        String json;
        try {
            InputStream is = MainApplication.getApp().getAssets().open("SensitiveLexicon_clean.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String line;
            // Lines are joined without their line breaks, which works for JSON whose strings do
            // not span lines.
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            json = out.toString();
            WordsBean wordsBean = GsonUtil.fromJson(json, WordsBean.class);
            // The set drops duplicate words before they are inserted.
            Set<String> wordsSet = new HashSet<>(Arrays.asList(wordsBean.getWords()));
            // getInstance triggers SensitiveHolder's initialization here, so the singleton exists
            // before its trie is filled.
            getInstance().initTrie(wordsSet);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SensitiveFilter getInstance() {
        return SensitiveHolder.holder;
    }

    private void initTrie(Set<String> sensitiveWords) {
        for (String word : sensitiveWords) {
            // Null and whitespace-only entries are skipped, and each kept word is stored trimmed
            // and lowercased.
            if (word == null || word.trim().isEmpty()) {
                continue;
            }
            addWord(word.trim().toLowerCase());
        }
    }

    private void addWord(String word) {
        TrieNode currentNode = rootNode;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            // Words with a common prefix share nodes: for "ab" and "abc" the nodes for a and b are
            // reused, and both the b and c nodes are marked as ends.
            TrieNode subNode = currentNode.getSubNode(c);
            if (subNode == null) {
                subNode = new TrieNode();
                currentNode.addSubNode(c, subNode);
            }
            currentNode = subNode;
            if (i == word.length() - 1) {
                currentNode.setEnd(true);
            }
        }
    }

    /**
     * 过滤敏感词
     */
    public String replaceSensitiveWords(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        char[] chars = text.toCharArray();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Takes the longest match at i, and the loop then resumes after it, so words
            // overlapping a masked span are not checked again; with "ab" and "abc" listed, "xabcd"
            // matches 3 at i=1 and becomes "x***d".
            int matchLength = findSensitiveWord(text, i);
            if (matchLength > 0) {
                // 发现敏感词，替换为指定字符
                for (int j = i; j < i + matchLength; j++) {
                    chars[j] = REPLACEMENT_CHAR;
                }
                // 直接跳到匹配的敏感词的结尾
                i += matchLength - 1;
            }
        }
        return new String(chars);
    }

    private int findSensitiveWord(String word, int start) {
        TrieNode currentNode = rootNode;
        int matchLength = 0;
        int endLength = 0;
        boolean foundEnd = false;

        // The walk continues past an end node so that the longest word wins; with "ab" and "abcd"
        // listed, "abcx" stops at x and returns 2.
        for (int i = start; i < word.length(); i++) {
            char c = Character.toLowerCase(word.charAt(i));  // 转小写，保证不区分大小写
            currentNode = currentNode.getSubNode(c);
            if (currentNode == null) {
                break;
            }
            matchLength++;
            if (currentNode.isEnd()) {
                foundEnd = true;
                // 只记录到最后一个完整敏感词为止的长度
                endLength = matchLength;
            }
        }
        return foundEnd ? endLength : 0;
    }

    /**
     * One trie node: its children are keyed by lowercase character, and isEnd marks that the path
     * from the root spells a complete word.
     */
    private static class TrieNode {
        private final Map<Character, TrieNode> subNodes = new HashMap<>();
        private boolean isEnd = false;

        public void addSubNode(Character c, TrieNode node) {
            subNodes.put(c, node);
        }

        public TrieNode getSubNode(Character c) {
            return subNodes.get(c);
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public boolean isEnd() {
            return isEnd;
        }
    }

    /**
     * The instance is created on the first getInstance call, and class initialization guarantees
     * that only one is made.
     */
    private static final class SensitiveHolder {
        static final SensitiveFilter holder = new SensitiveFilter();
    }
}
